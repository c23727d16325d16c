/*
 * Wraps a root view the caller has already inflated. bind passes it to the private constructor,
 * which looks up each field once with findViewById, and getRoot hands the same root back. Nothing
 * here inflates or attaches views, so the caller owns the root and its lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvevo.app.kge.R;

/**
 * The view binding of layout dialog_sign_in (the sign-in dialog): its views by their ids.
 */
public final class DialogSignInBinding {
    /**
     * Kept only so getRoot can return it; every public field below is looked up within this view.
     */
    private final View rootView;
    public final ConstraintLayout signInCl1;
    public final ImageView signInClose;
    public final AppCompatTextView signInTitle;
    public final AppCompatEditText signInPhoneNumber;
    public final AppCompatTextView signInAccount;
    public final AppCompatTextView signInCodeTitle;
    public final AppCompatTextView signInCodeHint;
    public final AppCompatTextView signInVerificationCode;
    public final AppCompatTextView signInVerificationTips;
    public final AppCompatTextView signInSubmit;

    /**
     * Each lookup searches this root and its descendants. An id absent from it leaves that field
     * null, so a root not inflated from dialog_sign_in gives null fields instead of an error.
     */
    private DialogSignInBinding(View rootView) {
        this.rootView = rootView;
        signInCl1 = rootView.findViewById(R.id.sign_in_cl1);
        signInClose = rootView.findViewById(R.id.sign_in_close);
        signInTitle = rootView.findViewById(R.id.sign_in_title);
        signInPhoneNumber = rootView.findViewById(R.id.sign_in_phone_number);
        signInAccount = rootView.findViewById(R.id.sign_in_account);
        signInCodeTitle = rootView.findViewById(R.id.sign_in_code_title);
        signInCodeHint = rootView.findViewById(R.id.sign_in_code_hint);
        signInVerificationCode = rootView.findViewById(R.id.sign_in_verification_code);
        signInVerificationTips = rootView.findViewById(R.id.sign_in_verification_tips);
        signInSubmit = rootView.findViewById(R.id.sign_in_submit);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogSignInBinding bind(View rootView) {
        return new DialogSignInBinding(rootView);
    }
}
