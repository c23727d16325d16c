package app.live.room;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that applies a room configuration, taken from the given provider, through the owner's
 * repository.
 */
public final class PageInfoTask implements uo.a_2 {
    public final RoomModel owner;
    public final StringListProvider info;

    public PageInfoTask(RoomModel owner, StringListProvider info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        RoomModel model = this.owner;
        StringListProvider info = this.info;
        // Both captures are checked, so a null model or info throws here before the repository
        // call.
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        model.roomActions.setStringListProvider(info);
    }
}
