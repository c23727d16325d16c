/*
 * Coroutine body that forwards a collected error to the view model: create copies the view model
 * into a fresh instance and stores the incoming value as the error, invoke builds that instance
 * and runs it at once, and invokeSuspend casts the stored value to Throwable and passes it to
 * onException. It never suspends and always returns Unit.
 */
package com.daldatia.base;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
   c = "com.daldatia.base.MvpViewModel$doCollectLatest$4",
   f = "Mvvm.kt",
   l = {}, m = "invokeSuspend"
)
public final class CollectLatestErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object error;
   public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> viewModel;

   public CollectLatestErrorAction(MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> viewModel, Continuation<? super CollectLatestErrorAction> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      CollectLatestErrorAction action = new CollectLatestErrorAction(this.viewModel, (Continuation) continuation);
      action.error = value;
      return (Continuation<Unit>) (Continuation) action;
   }

   @Override
   public Object invoke(Object value, Object continuation) {
      return ((CollectLatestErrorAction) (Object) this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resumed result is a failure, before the error handler runs.
      kotlin.ResultKt.throwOnFailure(result);
      // The stored value must be a Throwable, or this cast throws ClassCastException.
      result = (Throwable) this.error;
      this.viewModel.onException((Throwable) result);
      return Unit.INSTANCE;
   }
}
