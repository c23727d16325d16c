/*
 * Tests a RoomUser3 for a room user id equal to the captured roomUserId with null-tolerant
 * equality; it fits FirstMatching, FilterList or CountMatching over a user list.
 */
package app.live.room3;

import app.live.room.RoomUser3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class RoomUserIdMatcher extends Lambda implements Function1<RoomUser3, Boolean> {
   public final String roomUserId;

   public RoomUserIdMatcher(String roomUserId) {
      super(1);
      this.roomUserId = roomUserId;
   }

   @Override
   public Boolean invoke(RoomUser3 it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Intrinsics.areEqual(it.getRoomUserId(), this.roomUserId);
   }
}
