/*
 * Dialog listener whose second-button click asks the player activity's presenter to loadUserId for
 * the stored song's record id.
 */
package player;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;

import app.dialog2.AlertDialogBuilder;
import app.song.Song;
import kotlin.jvm.internal.Intrinsics;

public final class ShareRecordAction extends AlertDialogBuilder.DialogListenerAdapter {
    public final PlayerActivity activity;
    public final Song playInfo;

    public ShareRecordAction(PlayerActivity playerActivity, Song song) {
        this.activity = playerActivity;
        this.playInfo = song;
    }

    @Override // app.dialog2.AlertDialogBuilder.DialogListenerAdapter
    public void onSecondButtonClick() {
        PlayerActivity playerActivity = this.activity;
        int i = PlayerActivity.DEFAULT_INDEX;
        // The presenter must be a PlayerInterface.ViewModelApi or the cast throws
        // ClassCastException.
        PlayerInterface.ViewModelApi viewModelApi = (PlayerInterface.ViewModelApi) playerActivity.getPresenter4();
        String recId = this.playInfo.getRecId();
        // A null record id throws here, before loadUserId is called.
        Intrinsics.checkNotNullExpressionValue(recId, "playInfo.recId");
        viewModelApi.loadUserId(recId);
    }
}
