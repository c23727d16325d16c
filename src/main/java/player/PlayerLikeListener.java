/*
 * Login callback that, once the user is logged in, sends a thumb-up request for the current record
 * through the player's view model. Nothing is sent while the activity has no playInfo.
 */
package player;

import app.audio3.LoginUtil;
import app.audio3.Utils;
import app.song.Song;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerLikeListener
implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;

    public PlayerLikeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoggedIn() {
        PlayerActivity activity = this.activity;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Song playInfo = activity.playInfo;
        if (playInfo != null) {
            // type is 1 when isZan is false and 0 when it is true.
            int type = !playInfo.isZan() ? 1 : 0;
            PlayerInterface.ViewModelApi viewModel = (PlayerInterface.ViewModelApi) activity.getPresenter4();
            // A share id that does not parse as an integer is sent as 0.
            int shareId = Utils.parseIntOrZero(playInfo.getShareIdOrMessage());
            String recId = playInfo.getRecId();
            Intrinsics.checkNotNullExpressionValue(recId, "playInfo.recId");
            String usrId = playInfo.getUsrId();
            Intrinsics.checkNotNullExpressionValue(usrId, "playInfo.usrId");
            viewModel.thumbUp(shareId, recId, type, usrId);
        }
    }
}
