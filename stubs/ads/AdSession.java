package ads;

/**
 * Stands in for the ads SDK's ad session that an AdAction starts or stops (play-services-ads is not
 * served); a plain session that does nothing.
 */
public class AdSession {
    public void start() {
    }

    public void stop() {
    }
}
