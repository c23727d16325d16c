package analytics;

/**
 * Stands in for the analytics SDK's event tracker (not served): the song clip page reports its
 * button taps through it, the SDK's delayed task flushes it. Nothing is sent; a tap is dropped.
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public void trackButton(String event, String button, float... values) {
    }

    public void flush() {
    }
}
