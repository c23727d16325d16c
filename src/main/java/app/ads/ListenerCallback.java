package app.ads;

/**
 * Tells a listener that its event came (the shared helper classes hand it on to the listener).
 */
public interface ListenerCallback {
    void notifyListener(Object listener);
}
