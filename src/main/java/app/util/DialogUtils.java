/*
 * Static helpers that show toasts, alert dialogs and a single shared loading dialog. Toasts go
 * through Toaster with the application instance as context, so they need no activity. The loading
 * dialog is held in a static field: showProgressDialog replaces any current one and
 * dismissProgress closes and clears it, so callers pair the two.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Toaster;
import app.callback.IndexCallback;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;

public class DialogUtils {
    public static LoadingDialog progressDialog;
    public static Toast toast;

    /**
     * Clearing the field after dismissing makes repeated calls harmless and stops the static from
     * holding the dialog.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showToast(final String message) {
        Toaster.showError(HeroApplication.instance, message);
    }

    public static void showConfirmDialog(final Context context,
                                         String title,
                                         final String message,
                                         String confirmLabel,
                                         String cancelLabel,
                                         IndexCallback cb) {
        // Nothing is shown when the context is missing or the message is null or blank; cb goes to
        // the builder unchanged.
        if (context != null && message != null && message.trim().length() > 0) {
            IosAlertBuilder alert = new IosAlertBuilder(context, cb);
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setButtons(confirmLabel, cancelLabel);
            alert.show();
        }
    }


    public static void showWarningDialog(final Activity activity, final String message) {
        // Blank messages are skipped first, so activity is only dereferenced when there is
        // something to show, and no dialog is attached to an activity that is already finishing.
        if (message != null && message.trim().length() > 0) {
            if (activity.isFinishing())
                return;
            IosAlertBuilder alert = new IosAlertBuilder(activity, null);
            // Button and title text come from string resources, and no cancel label is passed.
            String confirmLabel = KuroAppUtils.getStringById(R.string.dia_ok_str);
            alert.setButtons(confirmLabel, null);
            alert.setTitle(KuroAppUtils.getStringById(R.string.dia_warm_prompt));
            alert.setMessage(message);
            alert.show();
        }
    }


    /**
     * Blank messages are dropped before Toaster is called; the two zero arguments are passed
     * through as they are.
     */
    public static void showCenterToast(final String message) {
        if (message != null && message.trim().length() > 0) {
            Toaster.showToast(HeroApplication.instance, 0, 0, message);
        }
    }

    /**
     * Dismisses any tracked dialog before showing the new one, so only one stays on screen.
     */
    public static void showProgressDialog(final Activity activity, LoadingDialog.CancelListener cancelListener) {
        dismissProgress();
        progressDialog = new LoadingDialog(activity);
        // The listener is assigned before show so it is already in place for any cancel that
        // follows.
        progressDialog.cancelListener = cancelListener;
        progressDialog.show();
    }

    public static void showLongToast(final String message) {
        Toaster.showSuccess(HeroApplication.instance, message);
    }

    public static void showNoticeToast(final String message) {
        Toaster.showFailure(HeroApplication.instance, message);
    }

}
