/*
 * Gives access to the room user, member and room info, plus an enabled switch.
 * VehicleProviderDefaults fills omitted arguments by mask bits, then casts the provider to a
 * concrete type, which throws ClassCastException for any other implementation.
 */
package app.live.room3;

import android.graphics.drawable.Drawable;

import app.live.room.RoomInfo;
import app.live.room.RoomMember;
import app.live.room.RoomModel;
import app.live.room.RoomUser2;
import app.live.room.RoomUserType;

public interface VehicleProvider {
   void setEnabled(boolean enabled);

   RoomUser2 getRoomUser();

   RoomMember getMember();

   RoomInfo getRoomInfo();

   public static final class VehicleProviderDefaults {
      public static boolean updateFlags(VehicleProvider provider, int[] flags, boolean value, int mask, Object marker) {
         if ((mask & 2) != 0) {
            value = true;
         }

         return ((LiveRoomFacade)provider).updateFlags(flags, value);
      }

      public static Drawable getRoleBadge(VehicleProvider provider, RoomUserType type, boolean value, String level, int mask, Object marker) {
         if ((mask & 2) != 0) {
            value = true;
         }

         // Bit 4 sets level to the string "0" when the caller left it out, as bit 2 defaults value
         // to true.
         if ((mask & 4) != 0) {
            level = "0";
         }

         return ((RoomModel.RoomStateAccess)provider).getRoleBadge(type, value, level);
      }
   }
}
