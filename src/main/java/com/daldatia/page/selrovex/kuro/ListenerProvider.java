/*
 * Supplies the shared MessageDispatcher instance as a no-argument Kotlin function, so a lazy
 * initializer can create it on first use.
 */
package com.daldatia.page.selrovex.kuro;

import kotlin.jvm.functions.Function0;

public final class ListenerProvider extends cq.Lambda implements Function0 {
   public static final ListenerProvider INSTANCE = new ListenerProvider();

   public ListenerProvider() {
       super(0);
   }

   @Override
   public final Object invoke() {
       return MessageDispatcher.INSTANCE;
   }
}
