/*
 * Accepts a RoomUser3 when its room user id equals the captured userId, comparing with
 * null-tolerant equality so a null on either side does not throw.
 */
package app.live.room3;

import app.live.room.RoomUser3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class UserIdMatcher extends Lambda implements Function1<RoomUser3, Boolean> {
   public final String userId;

   public UserIdMatcher(String userId) {
      super(1);
      this.userId = userId;
   }

   @Override
   public Boolean invoke(RoomUser3 it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Intrinsics.areEqual(it.getRoomUserId(), this.userId);
   }
}
