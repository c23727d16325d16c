package room.manager;

import java.util.Collections;

import app.callback.IndexCallback;
import app.live.room.RoomManager;
import com.daldatia.page.live.room.manager.ManagerActivity;

/**
 * The kick confirmation of RoomManagerFragment: the positive button (1) removes the manager with
 * the room's admin request (type 2, as the room's own "Remove manager" confirmation sends), whose
 * result at the row's position takes the row off the current list (muteStatus).
 */
public final class ManagerActionListener implements IndexCallback {
    public final RoomManagerFragment fragment;
    public final RoomManager user;
    public final int position;

    public ManagerActionListener(RoomManagerFragment fragment, RoomManager user, int position) {
        this.fragment = fragment;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onIndex(int index) {
        if (index == 1) {
            ((ManagerActivity) fragment.requireActivity()).presenter.muteUsers(fragment.getRoomId(), 2, Collections.singletonList(user), position);
        }
    }
}
