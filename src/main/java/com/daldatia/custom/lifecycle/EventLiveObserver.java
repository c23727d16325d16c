/*
 * Registers one object both as an androidx lifecycle observer, through annotated callbacks, and as
 * a value Observer, so it can be added to a lifecycle owner and to an observable value.
 */
package com.daldatia.custom.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

public final class EventLiveObserver<T> implements LifecycleObserver, Observer<T> {

    /**
     * ON_ANY makes the lifecycle pass every event here, with the owner and the event, alongside
     * the separate ON_DESTROY callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private final void onEvent(LifecycleOwner owner, Lifecycle.Event event) {
      if (owner != null) {
         return;
      }
      if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
         throw null;
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   private final void onDestroy() {
      throw null;
   }

   @Override
   public void onChanged(T value) {
      throw null;
   }
}
