/*
 * Supplies a new, empty ArrayList of RoomUser2 on every invoke, so each caller gets its own list;
 * the shared INSTANCE holds no state.
 */
package app.live.room3;

import java.util.ArrayList;

import app.live.room.RoomUser2;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class ArrayListFactory2 extends Lambda implements Function0<ArrayList<RoomUser2>> {
   public static final ArrayListFactory2 INSTANCE = new ArrayListFactory2();

   public ArrayListFactory2() {
      super(0);
   }

   @Override
   public ArrayList<RoomUser2> invoke() {
      return new ArrayList();
   }
}
