/*
 * Accepts a RoomUser2 whose room user id equals the captured userId; the comparison is
 * null-tolerant, so two null ids count as equal.
 */
package app.live.room3;

import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class LiveUserIdPredicate extends Lambda implements Function1<RoomUser2, Boolean> {
   public final String userId;

   public LiveUserIdPredicate(String userId) {
      super(1);
      this.userId = userId;
   }

   @Override
   public Boolean invoke(RoomUser2 it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Intrinsics.areEqual(it.getRoomUserId(), this.userId);
   }
}
