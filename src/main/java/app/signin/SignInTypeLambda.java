/*
 * Click handler for the sign-in dialog's platform buttons. It takes a view id, starts login
 * through the dialog's third-party helper, and returns Unit.
 */
package app.signin;

import kotlin.jvm.functions.Function1;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import share2.Platform;

public final class SignInTypeLambda extends Lambda implements Function1 {
    public final SignInDialog owner;

    public SignInTypeLambda(SignInDialog signInDialog) {
        super(1);
        this.owner = signInDialog;
    }

    // maps the clicked button id to its sign-in platform, Facebook for any other id
    @Override
    public Object invoke(Object obj) {
        // Unboxes through Number, so the id must arrive as a boxed number; any other argument type
        // throws ClassCastException.
        int id = ((Number) obj).intValue();
        SignInDialog owner = this.owner;
        owner.getThirdPartyHelper().login(id != R.id.sign_in_google
                ? id != R.id.sign_in_line
                ? id != R.id.sign_in_we_chat ? Platform.FACEBOOK : Platform.WE_CHAT : Platform.LINE
                : Platform.GOOGLE);
        return Unit.INSTANCE;
    }
}
