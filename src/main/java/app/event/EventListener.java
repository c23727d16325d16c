package app.event;

import android.support.v4.media.b_2;

/**
 * Receives events dispatched by the helper.
 */
public interface EventListener {
   void onEvent(b_2 event);
}
