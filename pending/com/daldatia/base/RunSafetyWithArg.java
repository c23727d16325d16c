/*
 * Single-argument coroutine body that shows the captured key as the view model's title. invoke()
 * takes only the continuation, builds a fresh instance around it and runs invokeSuspend() at once,
 * which calls showTitle and returns Unit without suspending.
 */
package com.daldatia.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.base.MvpViewModel$runSafety$3", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class RunSafetyWithArg extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> this$0;
    public final String $key;

    public RunSafetyWithArg(MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> $receiver, String $key, Continuation<? super RunSafetyWithArg> $completion) {
        // Arity 1: the lambda's only parameter is the completion continuation.
        super(1, (Continuation) $completion);
        this.this$0 = $receiver;
        this.$key = $key;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Continuation<?> $completion) {
        return (Continuation<kotlin.Unit>) (Continuation) new RunSafetyWithArg(this.this$0, this.$key, (Continuation) $completion);
    }

    @Override
    public Object invoke(Object p1) {
        return ((RunSafetyWithArg) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        up.a_2 coroutineSingletons = up.a_2.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failed result; the invoke() path passes Unit.
        kotlin.ResultKt.throwOnFailure($result);
        this.this$0.showTitle(this.$key);
        return Unit.INSTANCE;
    }
}
