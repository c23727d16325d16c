package app.listener;

import androidx.fragment.app.DialogFragment;

import com.daldatia.page.home.HomeInterface;
import com.lorvevo.app.kge.activity.HomeActivity;

import app.dialog2.BaseDialogFragment2;

/**
 * Closing the attached dialog tells the home view that the auth alert was clicked.
 */
public final class HomeDialogCallback implements BaseDialogFragment2.DismissListener {
    public final HomeActivity activity;

    public HomeDialogCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFragmentDismissed(DialogFragment fragment) {
        ((HomeInterface.HomeView) this.activity.getPresenter4()).onAuthAlertClick();
    }
}
