/*
 * Dialog listener whose second button finishes the activity hosting the given player fragment.
 * PlayerStateObserver attaches it to its error dialog, and a null activity is ignored.
 */
package app.player;

import android.app.Activity;

import app.dialog2.AlertDialogBuilder;

import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;

public final class FinishActivityAction extends AlertDialogBuilder.DialogListenerAdapter {
    public final CommonPlayerFragment<CommonPlayerInterface.PlayerPresenter<?>> host;

    public FinishActivityAction(CommonPlayerFragment<CommonPlayerInterface.PlayerPresenter<?>> commonPlayerFragment) {
        this.host = commonPlayerFragment;
    }

    @Override
    public void onSecondButtonClick() {
        Activity activity = this.host.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
