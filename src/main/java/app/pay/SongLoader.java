/*
 * Reports the outcome of a song request on the thread that built it. Each message posted to
 * handler closes the progress dialog first. It then shows a success toast and calls
 * onBuySong(null), shows an error toast, or shows a network-error alert with a single OK button.
 * openBrowser separately opens a stored URL in the in-app browse activity.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.audio3.Toaster;
import app.dialog3.IosAlertBuilder;
import app.listener.ActionListener;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.GamePrefs;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

public class SongLoader {
    public Activity activity = null;
    public Handler handler = null;
    public IosAlertBuilder dialog = null;
    public ActionListener callback = null;

    public SongLoader(Activity activity, ActionListener callback) {
        // This handler is stored in the handler field, so messages posted to it are handled here.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // This runs first for every message, including a what value outside 1 to 3, which
                // then does nothing else.
                DialogUtils.dismissProgress();
                String hint = "";
                switch (msg.what) {
                    case 1:
                        hint = AppUtils.getStringById(R.string.get_song_succ);
                        Toaster.showSuccess(HeroApplication.instance, hint);

                        // callback is read when the message arrives, so it is already set even
                        // though its assignment comes after the handler is built.
                        if (SongLoader.this.callback != null) {
                            SongLoader.this.callback.onBuySong(null);
                        }
                        break;
                    case 2:
                        hint = AppUtils.getStringById(R.string.get_song_fail);
                        Toaster.showError(HeroApplication.instance, hint);
                        break;
                    case 3:
                        if (dialog != null) {
                            dialog = null;
                        }
                        // A new alert is built for each message 3, and its listener is a
                        // JsonCryptoHelper whose onIndex does nothing.
                        dialog = new IosAlertBuilder(SongLoader.this.activity, new JsonCryptoHelper(SongLoader.this));
                        dialog.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
                        dialog.setMessage(AppUtils.getStringById(R.string.fee_net_error));
                        dialog.setButtons(HeroApplication.instance.getResources().getString(R.string.dia_ok_str), null);
                        dialog.show();
                        break;
                }
            }
        };
        this.activity = activity;
        this.callback = callback;
    }

    public void openBrowser() {
        String url = GamePrefs.getString2(AppUtils.vipJumpUrlKey, "");
        // A missing or whitespace-only URL skips the launch entirely.
        if (url != null && url.trim().length() > 0) {
            Intent intent = new Intent(activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", url);
            intent.putExtra("key_ui_type", 0);
            activity.startActivity(intent);
        }
    }
}
