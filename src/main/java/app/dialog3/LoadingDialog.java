/*
 * A progress dialog with an optional message. It cannot be cancelled by touching outside, and only
 * the back key can close it, when a listener is set.
 */
package app.dialog3;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import app.dialog2.KuroProgressDialog;
import com.lorvevo.app.kge.R;

public class LoadingDialog extends KuroProgressDialog {
    public TextView messageView;
    public String message = null;
    public CancelListener cancelListener = null;

    /**
     * messageView stays null until onCreate finds it.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.ProgressDialogNoDimStyle);
        this.messageView = null;
    }

    public LoadingDialog(Context context, CancelListener listener) {
        super(context, R.style.ProgressDialogNoDimStyle);
        this.messageView = null;
        this.cancelListener = listener;
    }

    /**
     * The text is always stored for onCreate. It reaches the view only if the view exists, which
     * requires a non-blank message before onCreate. After that, a blank message leaves the old
     * text showing.
     */
    public void setMessage(String message) {
        this.message = message;
        if (message != null && message.trim().length() > 0 &&
                this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The info view is looked up only for a non-blank message; otherwise the layout's own text
        // stays and later setMessage calls cannot update it.
        if (message != null && message.trim().length() > 0) {
            this.messageView = findViewById(R.id.infoView);
            this.messageView.setText(this.message);
        }
    }

    // Every key is consumed; back only closes the dialog when a cancel listener is set.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                this.cancelListener != null) {
            this.cancelListener.onCancel();
            dismiss();
        }
        return true;
    }


    public interface CancelListener {
        void onCancel();
    }
}
