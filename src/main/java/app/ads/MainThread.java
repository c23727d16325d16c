package app.ads;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for the ads pieces that post to it. */
public final class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
