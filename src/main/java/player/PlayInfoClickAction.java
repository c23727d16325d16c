/*
 * Login callback that toggles whether the stored song is collected: after login it sends the
 * song's record id to cancelCollection when isCollected is true, and to addCollection otherwise.
 */
package player;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;

import app.audio3.LoginUtil;
import app.song.Song;
import kotlin.jvm.internal.Intrinsics;

public final class PlayInfoClickAction implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;
    public final Song playInfo;

    public PlayInfoClickAction(PlayerActivity activity, Song song) {
        this.activity = activity;
        this.playInfo = song;
    }

    @Override // app.audio3.LoginUtil.LoginCallback
    public final void onLoggedIn() {
        PlayerActivity activity = this.activity;
        Song playInfo = this.playInfo;
        int i = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(playInfo, "$playInfo");
        // Only one request is sent per call; the early return keeps an add from being followed by
        // a cancel.
        if (!playInfo.isCollected()) {
            PlayerInterface.ViewModelApi viewModelApi = (PlayerInterface.ViewModelApi) activity.getPresenter4();
            String recId = playInfo.getRecId();
            // A null record id throws here before any request is made.
            Intrinsics.checkNotNullExpressionValue(recId, "playInfo.recId");
            viewModelApi.addCollection(recId);
            return;
        }
        PlayerInterface.ViewModelApi viewModelApi2 = (PlayerInterface.ViewModelApi) activity.getPresenter4();
        String recId2 = playInfo.getRecId();
        Intrinsics.checkNotNullExpressionValue(recId2, "playInfo.recId");
        viewModelApi2.cancelCollection(recId2);
    }
}
