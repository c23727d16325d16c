package app.ads;

/**
 * A listener that the shared helpers tell when its event came.
 */
public interface DelegateListener {
    void dispatch();
}
