/*
 * Builds a RoomEventType-keyed EnumMap that already holds a separate new MutableLiveData for every
 * constant, so a lookup by any type finds a value right after creation.
 */
package app.live.room3;

import java.util.EnumMap;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class EventHandlerMapFactory extends Lambda implements Function0<EnumMap<RoomEventType, androidx.lifecycle.MutableLiveData>> {
   public static final EventHandlerMapFactory INSTANCE = new EventHandlerMapFactory();

   public EventHandlerMapFactory() {
      super(0);
   }

   @Override
   public EnumMap<RoomEventType, androidx.lifecycle.MutableLiveData> invoke() {
      EnumMap map = new EnumMap(RoomEventType.class);
      RoomEventType[] types = RoomEventType.values();
      int count = types.length;

      // One pass over values() fills all seven keys, and a constant later added to RoomEventType
      // gets its entry here too.
      for(int index = 0; index < count; ++index) {
         RoomEventType type = types[index];
         map.put(type, new androidx.lifecycle.MutableLiveData());
      }

      return map;
   }
}
