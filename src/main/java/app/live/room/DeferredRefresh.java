/*
 * An RxJava Action that calls refresh on the room model's roomActions each time it runs.
 * checkNotNullParameter throws first if the model given at construction is null.
 */
package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredRefresh implements Action {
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
