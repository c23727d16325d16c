/*
 * Appends every user of the argument list to the captured users list and returns whether that list
 * changed, so an empty argument gives false.
 */
package app.live.room3;

import java.util.List;

import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class ListAddAllAction extends Lambda implements Function1<List<RoomUser2>, Boolean> {
   public final List<RoomUser2> users;

   public ListAddAllAction(List<RoomUser2> users) {
      super(1);
      this.users = users;
   }

   @Override
   public Boolean invoke(List<RoomUser2> s) {
      Intrinsics.checkNotNullParameter(s, "s");
      return this.users.addAll(s);
   }
}
