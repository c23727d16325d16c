/*
 * Login callback that, once the user is logged in, calls showCommentInput with false on the player
 * activity it was built with.
 */
package player;

import app.audio3.LoginUtil;
import com.daldatia.page.online.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerHideListener
implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;

    public PlayerHideListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoggedIn() {
        PlayerActivity activity = this.activity;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showCommentInput(false);
    }
}
