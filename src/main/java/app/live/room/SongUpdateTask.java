package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves a queued song: hands its iid and the position to the room session
 * (RoomModel.transferOwner).
 */
public final class SongUpdateTask implements Action {
    public final RoomModel owner;
    public final long from;
    public final long to;

    public SongUpdateTask(RoomModel owner, long from, long to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void run() {
        RoomModel model = this.owner;
        long from = this.from;
        long to = this.to;
        // Fails fast with a null check if the captured model is missing before the room
        // session call.
        Intrinsics.checkNotNullParameter(model, "this$0");
        model.roomActions.setTimeRange(from, to);
    }
}
