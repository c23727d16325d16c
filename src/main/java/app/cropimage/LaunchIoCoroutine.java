/*
 * A coroutine body that runs one Runnable once and completes with Unit; it never suspends. create
 * builds a fresh instance holding the same task, bound to the given continuation. invokeSuspend
 * rethrows a failed incoming result, then runs the task. invoke also runs the task directly on
 * this instance.
 */
package app.cropimage;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lorvevo.app.kge.cropimage.ClipImageHelperKt$launchIO$1", f = "ClipImageHelper.kt", l = {}, m = "invokeSuspend")
public final class LaunchIoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runnable $task;

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope coroutinescope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        LaunchIoCoroutine coroutine = new LaunchIoCoroutine(this.$task, continuation);
        Unit unit = Unit.INSTANCE;
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unit is never a failure value, so this call cannot throw here.
        ResultKt.throwOnFailure(unit);
        this.$task.run();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the result carries a failure, it is rethrown here and the task does not run.
        ResultKt.throwOnFailure(result);
        this.$task.run();
        // It returns Unit rather than the suspended marker, so the coroutine completes as soon as
        // run() returns.
        return Unit.INSTANCE;
    }

    public LaunchIoCoroutine(Runnable runnable, Continuation<? super LaunchIoCoroutine> continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, (Continuation) continuation);
        this.$task = runnable;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> continuation) {
        Runnable runnable = this.$task;
        Continuation continuation2 = continuation;
        LaunchIoCoroutine coroutine = new LaunchIoCoroutine(runnable, continuation2);
        return (Continuation<kotlin.Unit>) (Continuation) coroutine;
    }
}
