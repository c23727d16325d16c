package app.live.room;

import app.rx.functions.RxAction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes the room through the model's repository.
 */
public final class RoomRefreshTask implements RxAction {
    public final RoomModel model;

    public RoomRefreshTask(RoomModel roomModel) {
        this.model = roomModel;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.model;
        Intrinsics.checkNotNullParameter(roomModel, "this$0");
        roomModel.repository.refreshRoom();
    }
}
