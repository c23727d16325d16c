/*
 * Kotlin lazy initializer that creates the empty CopyOnWriteArraySet used as SwissSdkHelper's
 * listener registry; the shared INSTANCE is what LazyKt.lazy receives.
 */
package app.event;

import cq.Lambda;

import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.functions.Function0;

public final class ListenersFactory extends Lambda implements Function0 {
   public static final ListenersFactory INSTANCE = new ListenersFactory();

   public ListenersFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new CopyOnWriteArraySet();
   }
}
