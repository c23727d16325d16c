package task;

import android.app.ProgressDialog;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

import app.chat.ui.PhotoLoadTask;
import app.util.KuroAppUtils;

/**
 * What the photo picker runs once it may read the pictures: shows the progress dialog and scans
 * the albums on a background thread (PhotoLoadTask; its message closes the dialog).
 */
public class GenerateCaptchaTask implements Runnable {

    public final PhotoImgsActivity activity;
    public final int mode;

    public GenerateCaptchaTask(PhotoImgsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.progressDialog = ProgressDialog.show(activity, null, KuroAppUtils.getStringById(R.string.please_waiting));
        new Thread(new PhotoLoadTask(activity)).start();
    }
}
