/*
 * Routes a view click to one of two handlers, picked by kind, and receiver holds the object that
 * handler needs. Kind 0 closes a TrophyDialogFragment. If the dialog sits inside a
 * StarPlaybackFragment, the dialog hosting that page is closed; otherwise the trophy dialog closes
 * itself. Any other kind hands the receiver and the view to LoginButton.c.
 */
package app.melnevel;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.linecorp.linesdk.widget.LoginButton;

import app.dialog2.BaseDialogFragment2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Cast in onClick to the type that kind calls for, so a receiver that does not match its kind
     * fails with ClassCastException only when the click happens.
     */
    public final Object receiver;

    public final int kind;

    public ClickRouter(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrophyDialogFragment trophyDialogFragment = (TrophyDialogFragment) this.receiver;
                int i = TrophyDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(trophyDialogFragment, "this$0");
                Fragment fragment = trophyDialogFragment.getParentFragment();
                StarPlaybackFragment starPlaybackFragment = fragment instanceof StarPlaybackFragment ? (StarPlaybackFragment) fragment : null;
                Object handled = null;
                if (starPlaybackFragment != null) {
                    // Inside the star playback page the surrounding dialog is closed instead of this one.
                    Fragment fragment2 = starPlaybackFragment.getParentFragment();
                    BaseDialogFragment2 baseDialogFragment2 = fragment2 instanceof BaseDialogFragment2 ? (BaseDialogFragment2) fragment2 : null;
                    if (baseDialogFragment2 != null) {
                        baseDialogFragment2.dismissSafely();
                    }
                    // Set even when no BaseDialogFragment2 host is found, so in that case neither
                    // dialog is dismissed.
                    handled = Unit.INSTANCE;
                }
                if (handled == null) {
                    trophyDialogFragment.dismissSafely();
                    break;
                }
                break;
            default:
                LoginButton.c((LoginButton) this.receiver, view);
                break;
        }
    }
}
