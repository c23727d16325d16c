package share;

import android.app.Activity;

/**
 * The WeChat share helper that the web share sheet (app.dialog3.WebShareDialog) makes for its
 * activity. Its WeChat half is not in the project (no registry serves the WeChat SDK), and the
 * sheet only shows its not-installed toast, so it holds the activity it shares from.
 */
public class ShareHelper {
    public final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }
}
