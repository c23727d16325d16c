package app.databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view binding of layout fragment_email_binding (entering the code sent to the e-mail
 * address): the submit button, the address, the resend line, the code input, the summary and the
 * title. The resend line carries the resend link, so it is also linkText and tvResend.
 */
public final class EmailBindingBinding {
    public final ConstraintLayout rootView;
    public final AppCompatButton button1;
    public final AppCompatTextView content;
    public final AppCompatTextView hint;
    public final AppCompatEditText input;
    public final AppCompatTextView summary;
    public final AppCompatTextView title;
    public final AppCompatTextView linkText;
    public final AppCompatTextView tvResend;

    public EmailBindingBinding(ConstraintLayout rootView, AppCompatButton button1, AppCompatTextView content,
            AppCompatTextView hint, AppCompatEditText input, AppCompatTextView summary, AppCompatTextView title) {
        this.rootView = rootView;
        this.button1 = button1;
        this.content = content;
        this.hint = hint;
        this.input = input;
        this.summary = summary;
        this.title = title;
        this.linkText = hint;
        this.tvResend = hint;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
