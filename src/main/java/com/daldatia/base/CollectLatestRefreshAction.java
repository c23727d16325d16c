/*
 * Coroutine body that calls showTitle on the view model with the target string captured at
 * construction. Both fields are copied into every fresh instance that create makes, and invoke
 * runs that instance immediately; the body never suspends and returns Unit.
 */
package com.daldatia.base;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
   c = "com.daldatia.base.MvpViewModel$doCollectLatest$3",
   f = "Mvvm.kt",
   l = {}, m = "invokeSuspend"
)
public final class CollectLatestRefreshAction extends SuspendLambda implements Function1<Object, Object> {
   public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> model;
   public final String target;

   public CollectLatestRefreshAction(MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> model, String target, Continuation<? super CollectLatestRefreshAction> continuation) {
      super(1, (Continuation) continuation);
      this.model = model;
      this.target = target;
   }

   @Override
   public final Continuation<Unit> create(Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) (new CollectLatestRefreshAction(this.model, this.target, (Continuation) continuation));
   }

   @Override
   public Object invoke(Object continuation) {
      return ((CollectLatestRefreshAction) (Object) this.create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, so showTitle is skipped in that case.
      kotlin.ResultKt.throwOnFailure(result);
      this.model.showTitle(this.target);
      return Unit.INSTANCE;
   }
}
