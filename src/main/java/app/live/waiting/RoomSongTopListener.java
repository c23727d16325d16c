/*
 * Confirm-dialog callback. For button index 1 only, it unboxes the captured id and passes it to
 * leaveRoom on the current room presenter's model, subscribing the result through that presenter.
 */
package app.live.waiting;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;

import app.callback.IndexCallback;

/**
 * Confirm callback that deletes the queued song of the given iid.
 */
public final class RoomSongTopListener implements IndexCallback {
    public final Long songId;

    public RoomSongTopListener(Long songId) {
        this.songId = songId;
    }

    @Override
    public final void onIndex(int which) {
        Long songId = this.songId;
        int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
        if (1 != which)
            return;
        // Unboxing happens only after the index check, so a null id throws only when index 1 is
        // pressed.
        final long longValue = songId.longValue();
        final MvpPresenterImpl presenter = RoomViewModel.current;
        if (presenter != null) {
            presenter.subscribeCompletable(((RoomInterface.RoomApi)presenter.getModel()).leaveRoom(longValue));
        }
    }
}
