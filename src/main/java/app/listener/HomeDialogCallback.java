/*
 * Dismiss listener for the home screen's auth alert dialog. A dismissal while the activity is
 * still alive is forwarded to the presenter's onAuthAlertClick.
 */
package app.listener;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.daldatia.page.home.HomeInterface;
import com.lorvevo.app.kge.activity.HomeActivity;

import app.dialog2.BaseDialogFragment2;

public final class HomeDialogCallback implements BaseDialogFragment2.DismissListener {
    public final HomeActivity activity;

    public HomeDialogCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFragmentDismissed(DialogFragment fragment) {
        // Closed by Home's destruction (its view model already cleared), the alert was not clicked.
        if (this.activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            ((HomeInterface.HomeView) this.activity.getPresenter4()).onAuthAlertClick();
        }
    }
}
