/*
 * For each player published to it, the controller's current player is released first; a null value
 * only releases.
 */
package app.player2;

import androidx.lifecycle.Observer;

import com.daldatia.page.online.player.PlayerController;

public final class PlayerAttachObserver implements Observer<PlayerBase> {
    public static final PlayerAttachObserver INSTANCE = new PlayerAttachObserver();

    @Override
    public final void onChanged(PlayerBase playerBase) {
        PlayerController playerController = PlayerController.instance;
        playerController.releasePlayer();
        if (playerBase != null) {
            PlayerController.currentPlayer = playerBase;
            playerBase.prepare();
            // A null owner makes observeState use observeForever, so the controller receives this
            // player's states regardless of any lifecycle.
            playerBase.observeState(null, playerController);
        }
    }
}
