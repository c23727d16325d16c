/*
 * Runnable posted to the UI thread that builds a prompt showing the given message with an
 * activation confirm label, stores it on the handler so the handler's cancel callback can dismiss
 * it, and shows it.
 */
package app.picker;

import android.app.Activity;

import com.lorvevo.app.kge.R;

import app.dialog3.PromptDialog;
import app.util.AppUtils;

/**
 * 显示激活提示对话框
 */
public class ActivateTask implements Runnable {
    public final ActivationHandler handler;
    public final Activity activity;
    public final String url;

    public ActivateTask(ActivationHandler handler, Activity activity, String message) {
        this.handler = handler;
        this.activity = activity;
        this.url = message;
    }

    @Override
    public void run() {
        this.handler.dialog = new PromptDialog(activity, handler, 1);
        this.handler.dialog.setTipText(this.url);
        this.handler.dialog.setConfirmText(AppUtils.getStringById(R.string.go_activate_str));
        this.handler.dialog.show();
    }
}
