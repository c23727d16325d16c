/*
 * A suspend lambda of two arguments that ignores what it receives and ends with Unit, so it can
 * serve as a collector that drops every value. invoke builds a fresh copy through create and runs
 * its invokeSuspend at once with Unit, which only checks for a failure result before returning.
 */
package com.daldatia.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.base.MvpViewModel$nopCollector$2$1", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class NopCollectorSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public NopCollectorSuspend(Continuation<? super NopCollectorSuspend> completion) {
        // The 2 is the lambda's arity, matching Function2.
        super(2, (Continuation) completion);
    }


    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation) new NopCollectorSuspend((Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((NopCollectorSuspend) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Throws only when handed a failed Result; the Unit that invoke passes never is one.
        kotlin.ResultKt.throwOnFailure(value);
        return Unit.INSTANCE;
    }
}
