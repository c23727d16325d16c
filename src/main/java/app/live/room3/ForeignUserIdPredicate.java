/*
 * Predicate over room users that matches the captured user id, but only for entries that are not
 * RoomMember instances.
 */
package app.live.room3;

import app.live.room.RoomMember;
import app.live.room.RoomUser2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class ForeignUserIdPredicate extends Lambda implements Function1<RoomUser2, Boolean> {
    public final /* synthetic */ String $uid;

    public ForeignUserIdPredicate(String str) {
        super(1);
        this.$uid = str;
    }

    @Override
    public final Boolean invoke(RoomUser2 roomUser2) {
        RoomUser2 roomUser22 = roomUser2;
        Intrinsics.checkNotNullParameter(roomUser22, "it");
        // RoomMember entries are excluded before the id is compared; Intrinsics.areEqual is
        // null-aware, so a null $uid matches only a null id.
        return Boolean.valueOf(!(roomUser22 instanceof RoomMember) && Intrinsics.areEqual(roomUser22.getRoomUserId(), this.$uid));
    }
}
