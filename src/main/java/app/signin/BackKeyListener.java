/*
 * Key listener for the sign-in dialog that hands back-key releases to the dialog's handleBack and
 * returns its answer as whether the key was consumed.
 */
package app.signin;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final SignInDialog owner;

    public BackKeyListener(SignInDialog signInDialog) {
        this.owner = signInDialog;
    }

    // only a released back key is passed to the dialog
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        SignInDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A press (ACTION_DOWN), a null event and every other key return false, which leaves them
        // to the dialog's default key handling.
        return i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP
                ? owner.handleBack()
                : false;
    }
}
