package app.live.room;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred task that refreshes the owner's repository when run.
 */
public final class DeferredRefresh implements uo.a_2 {
    public final RoomModel owner;

    @Override
    public final void run() {
        RoomModel owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.roomActions.refresh();
    }

    public DeferredRefresh(RoomModel owner) {
        this.owner = owner;
    }
}
