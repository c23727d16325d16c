/*
 * Packs four screen observers into one Observer class: kind picks the body, and target is cast to
 * match it. Kind 0 passes room details to a RoomFragment, kind 1 updates one chat item in a
 * ChatFragment's adapter, kind 2 reconciles a PlayerActivity's loaded play info with the player's
 * record, and any other kind passes a video size to a VideoPresenter's view.
 */
package app.live.room;

import android.util.Size;
import androidx.lifecycle.Observer;
import app.audio3.ExtensionsKt;
import app.audio3.Utils;
import app.chat.ChatFragment;
import app.chat.MessageChatAdapter;
import app.live.room3.LiveRoomFacade;
import app.player2.PlayerBase;
import app.song.Song;
import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;
import kotlin.jvm.internal.Intrinsics;
import app.chatmodel.ChatMessage;
import player.PlayerRecordInfo;
import video.VideoPresenter;
import app.ixdetro.PlayerViewListener;

public final class RoomObserver implements Observer {
    // selects which observer body runs
    public final int kind;
    /**
     * Must match kind: RoomFragment for 0, ChatFragment for 1, PlayerActivity for 2,
     * VideoPresenter otherwise; a mismatched pair throws ClassCastException on the first change.
     */
    public final Object target;

    public RoomObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object t) {
        boolean matched = false;
        switch (this.kind) {
            case 0: {
                RoomFragment roomFragment = (RoomFragment) this.target;
                // A value that is not a RoomInfo, null included, is passed on as null.
                RoomInfo roomDetail = t instanceof RoomInfo ? (RoomInfo) t : null;
                // Details that arrive before LiveRoomFacade reports itself initialized are
                // dropped, not queued.
                if (LiveRoomFacade.INSTANCE.isInitialized()) {
                    roomFragment.onRoomDetail(roomDetail);
                }
                return;
            }
            case 1: {
                ChatFragment chatFragment = (ChatFragment) this.target;
                ChatMessage chatMessage = (ChatMessage) t;
                ((MessageChatAdapter) chatFragment.listController.adapter).updateItemInfo(chatMessage, false);
                return;
            }
            case 2: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                PlayerBase playerBase = (PlayerBase) t;
                // A null player shows the loading state only while no play info has been loaded
                // yet.
                if (playerBase == null) {
                    if (playerActivity.playInfo == null) {
                        playerActivity.showLoading("get_play_info");
                    }
                } else {
                    PlayerRecordInfo recordInfo = playerBase.recordInfo;
                    Song playInfo = playerActivity.playInfo;
                    // Official songs match on the share id parsed from getShareIdOrMessage, which
                    // becomes 0 when it cannot be parsed; other songs match on record id. Without
                    // play info, matched stays false.
                    if (playInfo != null) {
                        if (playInfo.isTypeOfficial()) {
                            if (Utils.parseIntOrZero(playInfo.getShareIdOrMessage()) == recordInfo.shareId) {
                                matched = true;
                            }
                        } else {
                            matched = Intrinsics.areEqual(playInfo.getRecId(), recordInfo.recordId);
                        }
                    }
                    if (matched) {
                        Song playInfo2 = playerActivity.playInfo;
                        playerActivity.setTopBarTitle(playInfo2 != null ? playInfo2.getSongName() : null);
                        playerActivity.showTitle("get_play_info");
                    } else {
                        PlayerRecordInfo info = playerBase.recordInfo;
                        int songId = info.shareId;
                        String str = info.recordId;
                        // A record id of "0" means the record is known only by share id: shareId
                        // 57 with recordId "0" loads "57" with flag true, while recordId "abc"
                        // loads "abc" with false.
                        boolean zB = Intrinsics.areEqual(str, "0");
                        String id = zB ? String.valueOf(songId) : str;
                        ((PlayerInterface.ViewModelApi) playerActivity.getPresenter4()).loadPlayInfo(id, zB);
                    }
                }
                return;
            }
            default: {
                VideoPresenter videoPresenter = (VideoPresenter) this.target;
                Size size = (Size) t;
                PlayerViewListener view = videoPresenter.view;
                // Nothing happens while no view is attached; otherwise the Size's width and height
                // go to onTimeChanged.
                if (view != null) {
                    view.onTimeChanged(size.getWidth(), size.getHeight());
                }
                return;
            }
        }
    }
}
