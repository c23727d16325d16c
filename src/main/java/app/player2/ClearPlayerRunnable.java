/*
 * Clears the controller's shared playbackDisposable slot when run as an RxJava completion action.
 */
package app.player2;

import com.daldatia.page.online.player.PlayerController;
import io.reactivex.functions.Action;

public final class ClearPlayerRunnable implements Action {
    public static final ClearPlayerRunnable INSTANCE = new ClearPlayerRunnable();

    @Override
    public final void run() {
        PlayerController.playbackDisposable = null;
    }
}
