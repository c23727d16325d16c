/*
 * Accepts a user when the live's song map, read under its read lock, holds no RoomSong with the
 * same room user id; MergeUsers uses it to skip such users.
 */
package app.live.room3;

import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class NotInSeatFilter extends Lambda implements Function1<RoomUser2, Boolean> {
   public final OkeLiveImpl live;

   public NotInSeatFilter(OkeLiveImpl live) {
      super(1);
      this.live = live;
   }

   @Override
   public Boolean invoke(RoomUser2 user) {
      Intrinsics.checkNotNullParameter(user, "user");
      return this.live.getSongMap().readLocked((Function1)(new FirstMatching((Function1)(new SameRoomUserMatcher(user))))) == null;
   }
}
