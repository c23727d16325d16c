package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that shares the singer's lyric files, the provider's paths, with the room (the room
 * session's lyric share).
 */
public final class PageInfoTask implements Action {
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
        // Both captures are checked, so a null model or info throws here before the room
        // session call.
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        model.roomActions.setStringListProvider(info);
    }
}
