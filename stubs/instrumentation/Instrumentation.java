package instrumentation;

/**
 * Stands in for the ads SDK's instrumentation (not served): its clock is the system clock.
 */
public final class Instrumentation {
    public static final Instrumentation instance = new Instrumentation();
    public final Clock clock = new Clock();

    public static final class Clock {
        public long now() {
            return System.currentTimeMillis();
        }
    }
}
