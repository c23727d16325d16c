/*
 * Login callback that, once the user is logged in, asks the player activity's presenter to
 * attentUser with the stored user's id.
 */
package player;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;

import app.audio3.LoginUtil;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickAction implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;
    public final UserInfo item;

    public ItemClickAction(UserInfo userInfo, PlayerActivity playerActivity) {
        this.item = userInfo;
        this.activity = playerActivity;
    }

    @Override // app.audio3.LoginUtil.LoginCallback
    public final void onLoggedIn() {
        UserInfo userInfo = this.item;
        PlayerActivity playerActivity = this.activity;
        int i = PlayerActivity.DEFAULT_INDEX;
        // Throws if either stored reference is null.
        Intrinsics.checkNotNullParameter(userInfo, "$item");
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        // A user without an id makes no request; the presenter must be a
        // PlayerInterface.ViewModelApi or the cast throws ClassCastException.
        if (userInfo.userId != null) {
            ((PlayerInterface.ViewModelApi) playerActivity.getPresenter4()).attentUser(userInfo.userId);
        }
    }
}
