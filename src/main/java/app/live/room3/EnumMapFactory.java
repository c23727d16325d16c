/*
 * Returns a new, empty EnumMap keyed by RoomEventType for LiveData values; unlike
 * EventHandlerMapFactory it adds no entries, so every get returns null until one is put.
 */
package app.live.room3;

import java.util.EnumMap;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class EnumMapFactory extends Lambda implements Function0<EnumMap<RoomEventType, androidx.lifecycle.MutableLiveData>> {
   public static final EnumMapFactory INSTANCE = new EnumMapFactory();

   public EnumMapFactory() {
      super(0);
   }

   @Override
   public EnumMap<RoomEventType, androidx.lifecycle.MutableLiveData> invoke() {
      return new EnumMap(RoomEventType.class);
   }
}
