/*
 * Callback receiving each dispatched event; SwissSdkHelper both implements it and fans out to it.
 */
package app.event;

import android.support.v4.media.Event;

public interface EventListener {
   void onEvent(Event event);
}
