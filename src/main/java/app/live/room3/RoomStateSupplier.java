/*
 * Zero-argument supplier that asks the captured OkeLiveImpl for the current user's type;
 * hasManagePermission wraps it in a Lazy so the lookup runs only when a branch needs it.
 */
package app.live.room3;

import app.live.room.RoomUserType;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class RoomStateSupplier extends Lambda implements Function0<RoomUserType> {
    public final /* synthetic */ OkeLiveImpl this$0;

    public RoomStateSupplier(OkeLiveImpl okeLiveImpl) {
        super(0);
        this.this$0 = okeLiveImpl;
    }

    @Override
    public final RoomUserType invoke() {
        return this.this$0.getMyUserType();
    }
}
