/*
 * Rx Action that resets the room model's roomActions when run, after a null check on the model.
 */
package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class RoomStopTask implements Action {
    public final RoomModel model;

    public RoomStopTask(RoomModel roomModel) {
        this.model = roomModel;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.model;
        Intrinsics.checkNotNullParameter(roomModel, "this$0");
        roomModel.roomActions.reset();
    }
}
