/*
 * Progress dialog that shows a rotating loading view, an optional message and a cancel icon whose
 * click is forwarded to a CancelListener. The message can be set before the view exists:
 * updateMessage stores it and onCreate applies it when the layout is built. show starts the
 * animation after super.show, which runs onCreate on first show.
 */
package app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.LoadingRotateLinearLayout;

public class LoadingDialog extends ProgressDialog implements View.OnClickListener {
    public CancelListener cancelListener = null;
    public String message = null;
    public TextView messageView = null;
    public LoadingRotateLinearLayout loadingView = null;

    public interface CancelListener {
        void onCancelClicked();
    }

    public LoadingDialog(Context context, CancelListener cancelListener2) {
        super(context, R.style.AlertDialogIOSStyle);
        this.cancelListener = cancelListener2;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogIOSStyle);
    }

    public void updateMessage(String str) {
        this.message = str;
        // Blank or null text is stored but not displayed; messageView is null until onCreate, so
        // before then only the stored value changes.
        if (str != null && str.trim().length() > 0) {
            TextView textView = this.messageView;
            if (textView != null) {
                textView.setText(this.message);
            }
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.cancel_iv) {
            CancelListener cancelListener2 = this.cancelListener;
            if (cancelListener2 != null) {
                cancelListener2.onCancelClicked();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_cancelable_progress);
        // Neither the back key nor an outside touch closes it; the cancel icon notifies the
        // listener and leaves closing to it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View findViewById = findViewById(R.id.cancel_iv);
        if (findViewById != null) {
            findViewById.setOnClickListener(this);
        }
        this.loadingView = (LoadingRotateLinearLayout) findViewById(R.id.loadingView);
        String str = this.message;
        // messageView is only looked up when a message was stored before creation; if none was,
        // later updateMessage calls change nothing on screen.
        if (str != null && str.trim().length() > 0) {
            TextView textView = (TextView) findViewById(R.id.infoView);
            this.messageView = textView;
            textView.setText(this.message);
        }
    }

    public void show() {
        super.show();
        LoadingRotateLinearLayout loadingRotateLinearLayout = this.loadingView;
        if (loadingRotateLinearLayout != null) {
            loadingRotateLinearLayout.startLoadingAnimation();
        }
    }
}
