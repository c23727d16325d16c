/*
 * Lazily created shared listener that turns a text entry with index 2000 into an activation prompt
 * on the current activity's UI thread and reacts to that prompt's buttons: cancel dismisses the
 * stored dialog and confirm starts the login flow.
 */
package app.picker;

import android.app.Activity;

import app.ads.ActivityHolder;
import app.audio3.LoginUtil;
import app.data.TextEntry;
import app.dialog3.PromptDialog;

public class ActivationHandler implements PromptDialog.PromptListener {
    public static ActivationHandler instance;
    public PromptDialog dialog = null;

    public static ActivationHandler getInstance() {
        if (null == instance) {
            instance = new ActivationHandler();
        }
        return instance;
    }

    @Override
    public void onOption(int whichButton, boolean isChecked) {
    }

    @Override
    public void onCancel(boolean isChecked) {
        // Relies on ActivateTask having stored the dialog before the prompt can be cancelled.
        this.dialog.dismiss();
    }


    @Override
    public void onConfirm() {
        LoginUtil.invokeAfterLogin(ActivityHolder.getInstance().getCurrentActivity(), null, null, null, 0);
    }


    public boolean handleMessage(TextEntry item) {
        if (item.index != 2000) {
            return false;
        }

        String message = item.text;
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        activity.runOnUiThread(new ActivateTask(this, activity, message));
        return true;
    }
}
