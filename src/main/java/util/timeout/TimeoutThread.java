package util.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts itself on construction and waits on a latch for up to timeoutMillis.
 * If the wait times out or is interrupted, the listener (if still reachable) is notified.
 */
public final class TimeoutThread extends Thread {
    /**
     * Held weakly so this thread does not keep the listener alive. If the listener has been
     * collected, nothing is notified.
     */
    public final WeakReference<TimeoutListener> listenerRef;
    public final long timeoutMillis;
    public final CountDownLatch startedLatch;
    public boolean timedOut;

    public TimeoutThread(TimeoutListener listener, long timeoutMillis) {
        listenerRef = new WeakReference<>(listener);
        this.timeoutMillis = timeoutMillis;
        startedLatch = new CountDownLatch(1);
        timedOut = false;

        start();
    }

    @Override public final void run() {
        try {
            // await returns false only when the wait expires before the latch reaches zero.
            if (!startedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onTimeout();
                    // Set only when a listener was actually notified.
                    timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt is handled the same way as an expired wait.
            TimeoutListener listener = listenerRef.get();
            if (listener != null) {
                listener.onTimeout();
                timedOut = true;
            }
        }
    }
}
