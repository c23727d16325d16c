/*
 * Dialog choice callback for the home screen: index 1 shows a progress dialog, sets the showAd
 * preference and starts AdLoadThread, and any other index does nothing.
 */
package app.listener;

import app.callback.IndexCallback;

import app.util.DialogUtils;
import app.util.GamePrefs;

import com.lorvevo.app.kge.activity.HomeActivity;

public class AdResultCallback implements IndexCallback {
    public final HomeActivity activity;

    public AdResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            DialogUtils.showProgressDialog(this.activity, null);
            GamePrefs.putBoolean2("showAd", true);
            new AdLoadThread(this.activity).start();
        }
    }
}
