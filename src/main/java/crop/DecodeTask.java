package crop;

import android.os.AsyncTask;

import com.daldatia.page.scan.ScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

import detect.FrameResult;
import geometry.PreviewListener;

/**
 * Reads a QR code from one NV21 preview frame (its luminance plane) off the main thread. A found
 * text goes to the scan screen's presenter and scanning pauses; a frame without a code asks the
 * camera for the next one.
 */
public final class DecodeTask extends AsyncTask<Void, Void, String> {
    public final ScanActivity activity;
    public final byte[] data;
    public final int width;
    public final int height;
    public final PreviewListener listener;
    /** Set when the camera goes away; a result that comes after it is dropped. */
    public volatile boolean stopped;

    public DecodeTask(ScanActivity activity, byte[] data, int width, int height, PreviewListener listener) {
        this.activity = activity;
        this.data = data;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (data.length < width * height) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (listener != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
                @Override
                public void foundPossibleResultPoint(ResultPoint point) {
                    listener.onFrame(new FrameResult(point.getX(), point.getY()));
                }
            });
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String text) {
        if (stopped || activity.isFinishing()) {
            return;
        }
        if (text != null && !text.isEmpty()) {
            activity.scanPaused = true;
            activity.scanResults.add(text);
            activity.getPresenter4().handleScanResult(text);
        } else if (!activity.scanPaused) {
            activity.resumePreview();
        }
    }
}
