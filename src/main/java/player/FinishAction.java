/*
 * Dialog listener whose second-button click calls finish on the stored player activity; every
 * other callback keeps the adapter's inherited behavior.
 */
package player;

import com.daldatia.page.online.PlayerActivity;

import app.dialog2.AlertDialogBuilder;

public final class FinishAction extends AlertDialogBuilder.DialogListenerAdapter {
    public final PlayerActivity activity;

    public FinishAction(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // app.dialog2.AlertDialogBuilder.DialogListenerAdapter
    public void onSecondButtonClick() {
        this.activity.finish();
    }
}
