package util.timeout;

/**
 * Told by a TimeoutThread when its wait ran out before the work started.
 */
public interface TimeoutListener {
    void onTimeout();
}
