/*
 * Zero-argument action that launches lmOpenMicCoroutine for the owning dialog's user in the
 * current RoomViewModel's lifecycle scope. It sends command 1 when built with enable true and
 * command 2 when built with enable false.
 */
package app.live.userinfo;

import app.audio3.ExtensionsKt;

import app.live.room.LmOpenMicCoroutineKt;

import com.daldatia.page.live.room.RoomViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendUserCommandAction extends Lambda implements Function0 {
    public final UserInfoDialog owner;
    public final boolean enable;

    public SendUserCommandAction(UserInfoDialog owner, boolean enable) {
        super(0);
        this.owner = owner;
        this.enable = enable;
    }

    @Override
    public final Object invoke() {
        // userId is read at invoke time, not at construction, so the dialog's value at that moment
        // is used. A null value throws from the check below, and then nothing is launched.
        String userId = this.owner.userId;
        int command = this.enable ? 1 : 2;
        Intrinsics.checkNotNullParameter(userId, "userId");
        RoomViewModel roomViewModel = RoomViewModel.current;
        if (roomViewModel != null) {
            ExtensionsKt.launchInLifecycleScopeDefaults(roomViewModel, null, null, (scope, continuation) -> LmOpenMicCoroutineKt.lmOpenMicCoroutine(roomViewModel, userId, (byte) command, continuation), 3);
        }
        return Unit.INSTANCE;
    }
}
