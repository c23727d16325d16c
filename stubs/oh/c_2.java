package oh;

import java.util.concurrent.TimeUnit;

/**
 * Stands in for Crashlytics' blocking analytics event logger under its shrunk name (not served): it
 * holds the logger it waits on and the wait; nothing is logged here.
 */
public class c_2 {
    public final Object logger;
    public final int timeout;
    public final TimeUnit unit;

    public c_2(Object logger, int timeout, TimeUnit unit) {
        this.logger = logger;
        this.timeout = timeout;
        this.unit = unit;
    }
}
