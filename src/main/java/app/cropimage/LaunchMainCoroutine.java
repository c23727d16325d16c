/*
 * A coroutine body that runs one Runnable once and completes with Unit; it never suspends.
 * ClipImageLoadTask launches it in the activity's lifecycle scope to run ClipImageDisplayTask.
 * Which thread runs the task comes from the launching scope, not from this class. create rebinds
 * the same task to a new continuation, and invoke runs the task directly.
 */
package app.cropimage;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lorvevo.app.kge.cropimage.ClipImageHelperKt$launchMain$1", f = "ClipImageHelper.kt", l = {}, m = "invokeSuspend")
public final class LaunchMainCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runnable $task;

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope coroutinescope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        LaunchMainCoroutine coroutine = new LaunchMainCoroutine(this.$task, continuation);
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
        // A failed incoming result is rethrown here, and then the display task never runs.
        ResultKt.throwOnFailure(result);
        this.$task.run();
        // It returns Unit rather than the suspended marker, so the launch completes when run()
        // returns.
        return Unit.INSTANCE;
    }

    public LaunchMainCoroutine(Runnable runnable, Continuation<? super LaunchMainCoroutine> continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, (Continuation) continuation);
        this.$task = runnable;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> continuation) {
        Runnable runnable = this.$task;
        Continuation continuation2 = continuation;
        LaunchMainCoroutine coroutine = new LaunchMainCoroutine(runnable, continuation2);
        return (Continuation<kotlin.Unit>) (Continuation) coroutine;
    }
}
