/*
 * Non-cancelable dialog inflated from dialog_auth at 70% of screen width, showing optional title,
 * body and button texts, and closing when its auth button is tapped. The three fields are copied
 * into the views once in bindViews, so they must be set before the view is created.
 */
package app.dialog2;

import android.view.View;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

public class AuthDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public String authButtonText;
    public String authText;
    public String authTitle;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.authButton) {
            dismiss();
        }
    }

    @Override
    public float getWidthFraction() {
        return 0.7f;
    }

    @Override
    public void bindViews(View view) {
        this.viewHelper.setOnClickListeners(this, R.id.authButton);

        // The body goes through Utils.hasText while title and button only need to be non-null;
        // unset values keep the layout's own text.
        if (Utils.hasText(this.authText)) {
            this.viewHelper.setText(R.id.tv_auth, this.authText);
        }
        if (this.authTitle != null) {
            this.viewHelper.setText(R.id.authTitle, this.authTitle);
        }
        if (this.authButtonText != null) {
            this.viewHelper.setText(R.id.authButton, this.authButtonText);
        }

        // Turns off cancelling by back press or outside tap, leaving the auth button's dismiss as
        // the way shown here to close it.
        setCancelable(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_auth;
    }
}
