/*
 * Coroutine body that calls the view model's showLoading with the key and value captured when it
 * was built. invoke() creates a fresh copy bound to the given continuation and runs it straight
 * away; it never suspends and returns Unit.
 */
package com.daldatia.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.base.MvpViewModel$runSafety$2", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class RunSafetyLoad extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> this$0;
    public final String $loadKey;
    public final String $loadValue;

    public RunSafetyLoad(MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> $receiver, String $loadKey, String $loadValue, Continuation<? super RunSafetyLoad> $completion) {
        super(2, (Continuation) $completion);
        this.this$0 = $receiver;
        this.$loadKey = $loadKey;
        this.$loadValue = $loadValue;
    }


    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> $completion) {
        // The incoming value is not kept, so showLoading always receives the captured $loadKey and
        // $loadValue.
        return (Continuation<kotlin.Unit>) (Continuation) new RunSafetyLoad(this.this$0, this.$loadKey, this.$loadValue, (Continuation) $completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is only cast to String, so a non-String argument throws ClassCastException even
        // though its value is not used.
        return ((RunSafetyLoad) create((String) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        up.a_2 coroutineSingletons = up.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        this.this$0.showLoading(this.$loadKey, this.$loadValue);
        return Unit.INSTANCE;
    }
}
