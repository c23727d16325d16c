/*
 * Suspend body that MainActivity.onCreate hands to launchWhenCreated. When it runs, it refreshes
 * DeviceInfo's screen information from the stored activity and completes with Unit. invoke builds
 * a fresh instance through create, bound to the same activity, and runs invokeSuspend on it at
 * once. The body has no suspension point, so it finishes in a single pass.
 */
package com.lorvevo.app.kge.activity;

import app.util.DeviceInfo;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        f = "MainActivity.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.lorvevo.app.kge.activity.MainActivity$onCreate$1"
)
public final class OnCreateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The activity whose screen metrics DeviceInfo reads when the suspend body runs.
    public final MainActivity activity;

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((OnCreateCoroutine) (Object) this.create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any screen work is done.
        ResultKt.throwOnFailure(result);
        DeviceInfo.refreshScreenInfo(this.activity);
        return Unit.INSTANCE;
    }

    public OnCreateCoroutine(MainActivity activity, Continuation<? super OnCreateCoroutine> continuation) {
        // Arity 2 matches Function2, whose two arguments are the receiver and the continuation.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets its own instance, which carries the completion continuation it was
        // given.
        return (Continuation<Unit>) (Continuation) new OnCreateCoroutine(activity, (Continuation) completion);
    }
}
