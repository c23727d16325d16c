package geometry;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.daldatia.page.scan.ScanActivity;

import crop.DecodeTask;

/**
 * The scan screen's back camera: the screen opens and configures it (camera, state, preview
 * size); the manager keeps it focusing while the preview runs and hands each one-shot preview
 * frame to a decode task.
 */
public final class CameraManager implements Camera.AutoFocusCallback, Camera.PreviewCallback {
    public enum State {
        OPEN,
        PREVIEW,
        CLOSED
    }

    /** Autofocus runs again this long after the last one finished, while previewing. */
    private static final long FOCUS_INTERVAL_MS = 2000L;

    public final ScanActivity activity;
    public Camera camera;
    public State state = State.CLOSED;
    /** The preview size asked for: the screen's size in the camera's landscape orientation. */
    public final Size2 requestedSize;
    /** The supported preview size chosen closest to the requested one. */
    public Size2 previewSize;
    public PreviewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CameraManager(ScanActivity activity) {
        this.activity = activity;
        DisplayMetrics metrics = ((Context) activity).getResources().getDisplayMetrics();
        requestedSize = new Size2(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    @Override
    public void onAutoFocus(boolean success, Camera focusedCamera) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == State.PREVIEW && camera != null) {
                    camera.autoFocus(CameraManager.this);
                }
            }
        }, FOCUS_INTERVAL_MS);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Size2 size = previewSize;
        if (data == null || size == null || state != State.PREVIEW) {
            return;
        }
        DecodeTask task = new DecodeTask(activity, data, size.width, size.height, listener);
        activity.decodeTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
