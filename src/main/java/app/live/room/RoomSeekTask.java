/*
 * Rx Action that, when run, passes the stored long to the room model's roomActions.setStartTime.
 * The value is fixed at construction, so every run sends the same number.
 */
package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deletes a queued song: hands its iid to the room session (RoomModel.leaveRoom).
 */
public final class RoomSeekTask implements Action {

    public final RoomModel model;

    public final long value;

    public RoomSeekTask(RoomModel roomModel, long value) {
        this.model = roomModel;
        this.value = value;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.model;
        long value = this.value;
        Intrinsics.checkNotNullParameter(roomModel, "this$0");
        roomModel.roomActions.setStartTime(value);
    }
}
