/*
 * Coroutine body that passes a caught Throwable to the view model's onException. invoke() builds a
 * fresh instance through create(), which stores the Throwable in L$0, then runs invokeSuspend() at
 * once. The body never suspends and always returns Unit.
 */
package com.daldatia.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.base.MvpViewModel$runSafety$4", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class RunSafetyErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> this$0;

    public RunSafetyErrorHandler(MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> $receiver, Continuation<? super RunSafetyErrorHandler> $completion) {
        // Arity 2: the Throwable plus the completion continuation.
        super(2, (Continuation) $completion);
        this.this$0 = $receiver;
    }


    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> $completion) {
        RunSafetyErrorHandler handler = new RunSafetyErrorHandler(this.this$0, (Continuation) $completion);
        // The throwable has to be stored before invokeSuspend() runs, because invokeSuspend() reads it back from L$0.
        handler.L$0 = value;
        return (Continuation<kotlin.Unit>) (Continuation) handler;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A first argument that is not a Throwable fails here with ClassCastException, before
        // onException runs.
        return ((RunSafetyErrorHandler) create((Throwable) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        up.a_2 coroutineSingletons = up.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure; invoke() passes Unit, so on that path
        // nothing is thrown.
        kotlin.ResultKt.throwOnFailure($result);
        Throwable throwable = (Throwable) this.L$0;
        this.this$0.onException(throwable);
        return Unit.INSTANCE;
    }
}
