package sd;

/**
 * Stands in for the ads SDK's full-screen content callback under its shrunk name (play-services-ads
 * is not served): a dismissed, b failed to show, c showed. Each does nothing unless overridden.
 */
public abstract class k_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
