/*
 * Confirm-dialog callback. When button index 1 is chosen, it passes the captured member's
 * timestamp to blockUser on the current room presenter's model, and subscribes the returned
 * completable through that presenter.
 */
package app.live.waiting;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;

import app.callback.IndexCallback;
import app.live.room.RoomMember;
import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm callback that leaves the mic on the song being sung (the member's timestamp, its iid).
 */
public final class RoomSongDeleteListener implements IndexCallback {
    public final RoomMember song;

    public RoomSongDeleteListener(RoomMember song) {
        this.song = song;
    }

    @Override
    public final void onIndex(int selection) {
        RoomMember roomSong = song;
        int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(roomSong, "$roomSong");
        // Any other index returns before the timestamp is read or the room is contacted.
        if (1 != selection)
            return;
        final long timestamp = roomSong.getTimestamp();
        final MvpPresenterImpl presenter = RoomViewModel.current;
        // When RoomViewModel.current is null, the press has no effect.
        if (presenter != null) {
            presenter.subscribeCompletable(((RoomInterface.RoomApi)presenter.getModel()).blockUser(timestamp));
        }
    }
}
