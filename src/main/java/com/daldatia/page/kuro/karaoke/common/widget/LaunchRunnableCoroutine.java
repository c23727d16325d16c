/*
 * Suspend lambda that runs one Runnable when the coroutine starts, logs any Exception it throws
 * instead of passing it on, and completes with Unit. create and invoke each make a fresh instance
 * bound to the given scope and continuation; invoke also runs the body at once.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.audio3.Logger2;

@DebugMetadata(
   c = "com.daldatia.page.kuro.karaoke.common.widget.ViewKtx$launchRunnable$1",
   f = "ViewKtx.kt",
   l = {}, m = "invokeSuspend"
)
public final class LaunchRunnableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final Runnable runnable;

   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before the runnable can run.
      ResultKt.throwOnFailure(result);
      Runnable runnable = this.runnable;

      try {
         runnable.run();
      } catch (Exception e) {
         Logger2.logErrorWithThrowable("Extensions", "runBoolean runBoolean", e);
      }

      return Unit.INSTANCE;
   }

   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      LaunchRunnableCoroutine coroutine = new LaunchRunnableCoroutine(this.runnable, completion);
      coroutine.scope = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   public Object invoke(Object scope, Object completion) {
      LaunchRunnableCoroutine coroutine = new LaunchRunnableCoroutine(this.runnable, (Continuation) completion);
      coroutine.scope = scope;
      Unit unit = Unit.INSTANCE;
      // The body never suspends, so it runs to the end here and Unit is returned directly.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   public LaunchRunnableCoroutine(Runnable runnable, Continuation completion) {
      super(2, completion);
      this.runnable = runnable;
   }
}
