package app.live.room;

import app.rx.functions.RxAction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the stored value to the repository's blockUser.
 */
public final class RoomTimeTask implements RxAction {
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
        roomModel.repository.blockUser(value);
    }
}
