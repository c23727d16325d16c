/*
 * Predicate over RoomMember entries that is true when the member's room user id equals the
 * captured id.
 */
package app.live.room3;

import app.live.room.RoomMember;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class RoomUserIdMatcher2 extends Lambda implements Function1<RoomMember, Boolean> {
    public final /* synthetic */ String $uid;

    public RoomUserIdMatcher2(String str) {
        super(1);
        this.$uid = str;
    }

    @Override
    public final Boolean invoke(RoomMember roomMember) {
        RoomMember roomMember2 = roomMember;
        Intrinsics.checkNotNullParameter(roomMember2, "it");
        // The comparison is null-aware equality, so a null captured id matches only members whose
        // id is also null.
        return Boolean.valueOf(Intrinsics.areEqual(roomMember2.getRoomUserId(), this.$uid));
    }
}
