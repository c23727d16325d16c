/*
 * Zero-argument action that reads the owning dialog's userId when invoked and passes it to
 * quitRoom on the current RoomViewModel, returning Unit. A null userId throws from
 * checkNotNullParameter before anything else runs; with no current RoomViewModel the call is
 * skipped silently.
 */
package app.live.userinfo;

import com.daldatia.page.live.room.RoomViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RoomUserAction extends Lambda implements Function0 {
    public final UserInfoDialog owner;

    public RoomUserAction(UserInfoDialog owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        String userId = this.owner.userId;
        Intrinsics.checkNotNullParameter(userId, "userId");
        RoomViewModel roomViewModel = RoomViewModel.current;
        if (roomViewModel != null) {
            roomViewModel.quitRoom(userId);
        }
        return Unit.INSTANCE;
    }
}
