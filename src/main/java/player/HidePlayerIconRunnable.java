/*
 * Runnable that hides the view with id player_iv1 on the stored player activity through
 * setProgressVisible each time it runs.
 */
package player;

import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;

public final class HidePlayerIconRunnable implements Runnable {
    public final PlayerActivity activity;

    public HidePlayerIconRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        int i = PlayerActivity.DEFAULT_INDEX;
        // Throws when the activity is null, so a null given to the constructor fails only when
        // run.
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        playerActivity.setProgressVisible(R.id.player_iv1, false);
    }
}
