package app.live.room;

import uo.Task;

/**
 * Forwards a room state flag to the message manager when the task runs.
 */
public final class RoomStateRunnable implements Task {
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
        roomModel.messageManager.updateRoomState(state);
    }
}
