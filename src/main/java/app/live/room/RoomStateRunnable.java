/*
 * Passes the captured boolean to roomModel.roomActions.setEnabled when run as an RxJava Action,
 * using the value fixed at construction.
 */
package app.live.room;

import io.reactivex.functions.Action;

public final class RoomStateRunnable implements Action {
    public final RoomModel roomModel;
    public final boolean state;

    public RoomStateRunnable(RoomModel roomModel, boolean z) {
        this.roomModel = roomModel;
        this.state = z;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.roomModel;
        boolean state = this.state;
        roomModel.roomActions.setEnabled(state);
    }
}
