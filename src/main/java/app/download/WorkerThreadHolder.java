/*
 * Constructing one starts a handler thread through ThreadUtil and creates a Handler on that
 * thread's looper; shortBuffer starts null.
 */
package app.download;

import android.os.Handler;
import android.os.HandlerThread;

import app.ads.ThreadUtil;

public class WorkerThreadHolder {
    public static WorkerThreadHolder instance = null;
    public static final byte[] lock = new byte[0];
    public short[] shortBuffer;

    public WorkerThreadHolder() {
        this.shortBuffer = null;
        HandlerThread threadRef = ThreadUtil.startHandlerThread("myThread");
        new Handler(threadRef.getLooper());
    }

}
