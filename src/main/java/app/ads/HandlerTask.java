package app.ads;

import android.os.Looper;

/** Posted to the sensor thread's handler when listening stops: ends that thread's loop. */
public final class HandlerTask implements Runnable {
    @Override
    public void run() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }
}
