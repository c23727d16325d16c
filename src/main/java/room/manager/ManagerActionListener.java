package room.manager;

import app.callback.IndexCallback;
import app.live.room.RoomManager;

/**
 * The kick confirmation of RoomManagerFragment: the positive button (1) removes the manager, with
 * the same removeManager request an application's refusal sends.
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
            fragment.onRefuse(user, position);
        }
    }
}
