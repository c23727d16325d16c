/*
 * Base event carrying one typed value, cast unchecked from the constructor argument.
 */
package app.event;

import android.support.v4.media.Event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseEvent<T> extends Event {
   public final T value;

   public BaseEvent(Object value, DefaultConstructorMarker marker) {
      super(null);
      this.value = (T)value;
   }
}
