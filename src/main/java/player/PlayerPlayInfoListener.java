/*
 * Login callback that opens the share dialog for the current record once the user is logged in. It
 * sets the uploader's nickname as extra info, starts loading gifts by record and user id, then
 * shows the dialog. With no playInfo it does nothing.
 */
package player;

import app.audio3.LoginUtil;
import app.song.Song;
import com.daldatia.page.online.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerPlayInfoListener
implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;

    public PlayerPlayInfoListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoggedIn() {
        PlayerActivity activity = this.activity;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Song playInfo = activity.playInfo;
        if (playInfo != null) {
            activity.getShareDialog().extraInfo = playInfo.getUsrNickName();
            activity.getShareDialog().loadGifts(playInfo.getRecId(), playInfo.getUsrId());
            activity.getShareDialog().showDialog();
        }
    }
}
