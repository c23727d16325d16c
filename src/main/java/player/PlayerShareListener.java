/*
 * Login callback that shares the current record once the user is logged in. It copies the Song's
 * share id, name, uploader, avatar, play and mp3 addresses and record id into a RecordInfo. It
 * then adds the share text and limit type and passes the RecordInfo to the activity's
 * ShareManager. Nothing happens without playInfo.
 */
package player;

import app.audio3.LoginUtil;
import app.song.Song;
import check.RecordInfo;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.manager.ShareManager;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerShareListener
implements LoginUtil.LoginCallback {
    public final PlayerActivity activity;

    public PlayerShareListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoggedIn() {
        PlayerActivity activity = this.activity;
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Song playInfo = activity.playInfo;
        if (playInfo != null) {
            RecordInfo recordInfo = new RecordInfo(playInfo.getShareIdOrMessage(), 3, playInfo.getSongName(), playInfo.getUsrNickName(), playInfo.getUsrHeadUrlFull(), playInfo.getOnlinePlayUrl(), playInfo.getMp3Url(), playInfo.getRecId());
            recordInfo.setShareContent(playInfo.getOrgShareContent());
            recordInfo.setLimitSongType(playInfo.getLimitSongType());
            ((ShareManager) activity.shareManager.getValue()).shareOnlineRecord(recordInfo);
        }
    }
}
