package ph;

/** Stands in for Crashlytics' disabled breadcrumb source (not served): it keeps no handler. */
public class c_2 implements b_2 {
    @Override
    public void b(a_2 handler) {
    }
}
