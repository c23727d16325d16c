/*
 * Accepts a RoomSong whose room user id equals that of the captured RoomUser2; NotInSeatFilter
 * searches the song map with it, reading the user's id anew on each test.
 */
package app.live.room3;

import app.live.room.RoomSong;
import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class SameRoomUserMatcher extends Lambda implements Function1<RoomSong, Boolean> {
   public final RoomUser2 user;

   public SameRoomUserMatcher(RoomUser2 user) {
      super(1);
      this.user = user;
   }

   @Override
   public Boolean invoke(RoomSong it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Intrinsics.areEqual(it.getRoomUserId(), this.user.getRoomUserId());
   }
}
