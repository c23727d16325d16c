package app.live.room3;

import java.util.Comparator;

import app.live.room.RoomUser3;
import app.live.room.RoomUserType;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 sorts RoomUser3 entries (online first, higher room role first, then by time). Nothing
 * of the app uses it yet. (The file order R8 had merged in as kind 1 stands in FileNameOrder.)
 */
public final class UserComparator implements Comparator {
   public static final UserComparator USER_ORDER = new UserComparator(0);
   public final int kind;

   public UserComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object o1, Object o2) {
      switch(this.kind) {
         default:
            RoomUser3 first = (RoomUser3)o1;
            RoomUser3 second = (RoomUser3)o2;
            // Offline users sort after online ones.
            if (first.isOffline() && !second.isOffline()) {
               return 1;
            } else if (!first.isOffline() && second.isOffline()) {
               return -1;
            } else {
               LiveRoomFacade facade = LiveRoomFacade.INSTANCE;
               RoomUserType firstType = facade.getUserRoomType(first.getRoomUserId());
               // Operands are reversed, so room types with a higher ordinal come first.
               int result = facade.getUserRoomType(second.getRoomUserId()).compareTo(firstType);
               if (result != 0) {
                  return result;
               } else {
                  // A missing timestamp counts as 0, so such users sort before every timed user of
                  // the same type.
                  Long timestamp = first.getTimestamp();
                  long secondTime = 0L;
                  long firstTime;
                  if (timestamp != null) {
                     firstTime = timestamp;
                  } else {
                     firstTime = 0L;
                  }

                  timestamp = second.getTimestamp();
                  if (timestamp != null) {
                     secondTime = timestamp;
                  }

                  return Intrinsics.compare(firstTime, secondTime);
               }
            }
      }
   }
}
