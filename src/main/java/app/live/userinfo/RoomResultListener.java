/*
 * Callback that, when told index 1, calls blockUser(roomId) on the current room presenter's model
 * and subscribes to the resulting Completable. Any other index, or no current presenter, does
 * nothing.
 */
package app.live.userinfo;

import app.callback.IndexCallback;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;

public final class RoomResultListener implements IndexCallback {
    public final long roomId;

    public RoomResultListener(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public final void onIndex(int index) {
        long roomId = this.roomId;
        if (1 == index) {
            MvpPresenterImpl presenter = RoomViewModel.current;
            if (presenter != null) {
                presenter.subscribeCompletable(((RoomInterface.RoomApi) presenter.getModel()).blockUser(roomId));
            }
        }
    }
}
