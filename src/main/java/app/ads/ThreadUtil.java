package app.ads;

import android.os.HandlerThread;

/**
 * Starts a named HandlerThread; the callers take its looper right away, so it is started here.
 * The three names are the ones the callers use for the same thing.
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static HandlerThread startHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

}
