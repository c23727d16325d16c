package app.live.invite;

import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import app.audio3.Quadruple;
import app.audio3.Utils;
import app.live.room.RoomEventType;
import app.live.room3.LiveRoomFacade;
import app.player.CommonPlayerFragment;

import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.live.invite.InviteActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.manager.ManagerActivity;
import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;

import java.util.List;

/**
 * One observer class serving several screens; kind picks the target type and event type, so a
 * wrong pairing fails with ClassCastException.
 */
public final class ObserverDispatcher implements Observer {
    // Selects which observer body runs against the target
    public final int kind;

    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onChanged(Object arg0) {
        switch (kind) {
            case 0: {
                InviteActivity inviteStarFragment = (InviteActivity) target;
                InviteUserResult event = (InviteUserResult) arg0;
                // The whole result is kept on the activity before its list is shown in the
                // adapter.
                inviteStarFragment.model = event;
                List<InviteUser> userList = event.getUserInfoList();
                inviteStarFragment.listController.adapter.setItems(userList);
                break;
            }
            case 1: {
                RoomActivity roomActivity = (RoomActivity) target;
                // A non-LyricScoreState value is forwarded as null instead of failing.
                LyricScoreState event = null;
                if (arg0 instanceof LyricScoreState) {
                    event = (LyricScoreState) arg0;
                }
                LiveRoomFacade liveRoomFacade = LiveRoomFacade.INSTANCE;
                // Lyrics are handled only if the activity's room is still the facade's live room
                // (getSongCount gives its id), so events from another room are dropped.
                if (roomActivity.getRoomId() == liveRoomFacade.getSongCount()) {
                    roomActivity.handleMessage(RoomEventType.RcvLyric, event);
                }
                break;
            }
            case 2: {
                ManagerActivity managerActivity = (ManagerActivity) target;
                Quadruple event = (Quadruple) arg0;
                // A first element of 0 (a manager added) sets the result the screen returns to OK (-1).
                if (((Number) event.first).intValue() == 0) {
                    managerActivity.setResultCode(-1);
                }
                break;
            }
            default: {
                CommonPlayerFragment commonPlayerFragment = (CommonPlayerFragment) target;
                PlaybackProgress event = (PlaybackProgress) arg0;
                if (event != null) {
                    // The duration is not taken from the progress: PlayerStateObserver shows it
                    // (the seek bar's maximum and the duration text) once preparation settles.
                    // While the user drags the seek bar, playback updates do not move it.
                    if (!commonPlayerFragment.isSeeking()) {
                        SeekBar bar = commonPlayerFragment.getSeekBar();
                        if (bar != null) {
                            // Position is narrowed to int; values above Integer.MAX_VALUE would
                            // wrap.
                            bar.setProgress((int) event.position);
                        }
                    }
                    LyricView lyricView = commonPlayerFragment.getLyricView();
                    // Lyrics are updated only while the view is attached.
                    if (lyricView != null && commonPlayerFragment.getView() != null) {
                        lyricView.onLyricUpdate(event);
                    }
                }
                break;
            }
        }
    }
}
