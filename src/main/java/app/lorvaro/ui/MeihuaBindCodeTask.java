/*
 * Async task that submits a bind code for the current login id and reports the outcome to the song
 * list screen. onPreExecute shows the progress view and hides the more layout. doInBackground
 * posts the code and builds a Message, 13 for success or 14 for failure with a text. onPostExecute
 * clears the screen's codeSubmitting flag, then hides progress and hands the message to the
 * screen's dispatcher unless the screen is destroyed.
 */
package app.lorvaro.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.account.AccountBindingManager;
import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

import org.json.JSONObject;

public class MeihuaBindCodeTask extends AsyncTask {
    public final MeihuaSongListActivity activity;
    public final String code;

    public MeihuaBindCodeTask(MeihuaSongListActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    /**
     * Executes on the background thread
     */
    @Override
    public Object doInBackground(Object... params) {
        // The message starts as a failure with the generic bind-fail text, so an empty reply, a
        // reply without "o", or any thrown exception all return this default.
        Message result = new Message();
        result.what = 14;
        result.obj = KuroAppUtils.getStringById(R.string.unicom_bind_fail);
        try {
            NetworkManager network = new NetworkManager();
            AccountBindingManager mgr = AccountBindingManager.getInstance();
            String userId = mgr.getLoginId();
            StringBuilder builder = new StringBuilder();
            builder.append("userId=");
            // A missing or empty login id is sent as -1; for example, code 1234 with no login
            // gives the body "userId=-1&code=1234", which is encrypted before posting.
            if (userId == null || userId.length() <= 0) {
                builder.append("-1");
            } else {
                builder.append(userId);
            }
            builder.append("&code=");
            builder.append(this.code);
            String postParams = builder.toString();
            String response = network.sendPostString(ApiUrls.bindCodeUrl, KuroAppUtils.encryptString(postParams));
            if (response != null && response.length() > 0) {
                AppLogger.getInstance().writeLog("bind code res:" + response);
                JSONObject obj = new JSONObject(response);
                if (!obj.isNull("o")) {
                    int o = obj.getInt("o");
                    if (0 == o) {
                        // When o is 0, the returned code is stored on the binding manager and the
                        // success text replaces the default.
                        AccountBindingManager.getInstance().bindCode = obj.getString("code");
                        result.obj = KuroAppUtils.getStringById(R.string.unicom_bind_succ);
                        result.what = 13;
                    } else {
                        result.what = 14;
                        // A non-zero o keeps the generic text unless the reply carries a non-empty
                        // "m" message, which is shown instead.
                        if (!obj.isNull("m") && obj.getString("m").length() > 0) {

                            result.obj = obj.getString("m");
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}.
     * The specified result is the value returned by {@link #doInBackground}.
     * <p/>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    public void onPostExecute(Object result) {
        Message message = (Message) result;
        super.onPostExecute(message);
        // The flag is reset before the destroyed check, so it is cleared even when the screen is
        // gone.
        this.activity.codeSubmitting = false;
        if (!this.activity.destroyed) {
            this.activity.progressView.setVisibility(View.GONE);
            MeihuaSongListActivity.dispatchMessage(this.activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.moreLayout.setVisibility(View.GONE);
    }
}
