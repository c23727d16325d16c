package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Leaves the mic on the song being sung: hands its iid to the room session (RoomModel.blockUser).
 */
public final class RoomTimeTask implements Action {
    public final RoomModel model;

    public final long value;

    public RoomTimeTask(RoomModel roomModel, long value) {
        this.model = roomModel;
        this.value = value;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.model;
        long value = this.value;
        Intrinsics.checkNotNullParameter(roomModel, "this$0");
        roomModel.roomActions.setEndTime(value);
    }
}
