package app.databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The view binding of layout fragment_email_information (the e-mail binding overview): the e-mail
 * row with its state and bind button, the clause, and the login row with its state. The observers
 * name the e-mail state tvBindStatus and the login state tvEmail.
 */
public final class EmailInformationBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayoutCompat bindEmail;
    public final AppCompatButton btnBindEmail;
    public final AppCompatTextView emailState;
    public final AppCompatTextView explanatoryClause;
    public final LinearLayoutCompat login;
    public final AppCompatTextView loginState;
    public final AppCompatTextView tvBindStatus;
    public final AppCompatTextView tvEmail;

    public EmailInformationBinding(LinearLayoutCompat rootView, LinearLayoutCompat bindEmail, AppCompatButton btnBindEmail,
            AppCompatTextView emailState, AppCompatTextView explanatoryClause, LinearLayoutCompat login,
            AppCompatTextView loginState) {
        this.rootView = rootView;
        this.bindEmail = bindEmail;
        this.btnBindEmail = btnBindEmail;
        this.emailState = emailState;
        this.explanatoryClause = explanatoryClause;
        this.login = login;
        this.loginState = loginState;
        this.tvBindStatus = emailState;
        this.tvEmail = loginState;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
