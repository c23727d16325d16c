/*
 * Predicate over any room user, RoomMember or not, that matches entries whose room user id equals
 * the captured id.
 */
package app.live.room3;

import app.live.room.RoomUser2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class RoomUserIdFilter extends Lambda implements Function1<RoomUser2, Boolean> {
    public final /* synthetic */ String $uid;

    public RoomUserIdFilter(String str) {
        super(1);
        this.$uid = str;
    }

    @Override
    public final Boolean invoke(RoomUser2 roomUser2) {
        RoomUser2 roomUser22 = roomUser2;
        Intrinsics.checkNotNullParameter(roomUser22, "it");
        // Intrinsics.areEqual is null-aware, so a null $uid matches only users whose id is also
        // null, and no exception is thrown.
        return Boolean.valueOf(Intrinsics.areEqual(roomUser22.getRoomUserId(), this.$uid));
    }
}
