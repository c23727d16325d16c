/*
 * Rx Action that asks the room model's roomActions to refresh the room when run, after a null
 * check on the model.
 */
package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class RoomRefreshTask implements Action {
    public final RoomModel model;

    public RoomRefreshTask(RoomModel roomModel) {
        this.model = roomModel;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.model;
        Intrinsics.checkNotNullParameter(roomModel, "this$0");
        roomModel.roomActions.refreshRoom();
    }
}
