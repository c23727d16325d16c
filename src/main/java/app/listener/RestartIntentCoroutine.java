/*
 * Coroutine body that starts the Intent held in intentPayload from MainActivity and then finishes
 * that activity. invoke builds a fresh copy through create and runs invokeSuspend on it at once
 * with Unit. The body never suspends, so one call completes it and returns Unit.
 */
package app.listener;

import android.content.Intent;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import com.lorvevo.app.kge.activity.MainActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.lorvevo.app.kge.activity.MainActivity$onObserveViewModel$1$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class RestartIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Object intentPayload;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body right away on a fresh instance
        return ((RestartIntentCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public RestartIntentCoroutine(MainActivity activity, Object intentPayload, Continuation<? super RestartIntentCoroutine> continuation) {
        // Arity 2 matches Function2: the second argument of invoke is the continuation handed to
        // create.
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.intentPayload = intentPayload;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RestartIntentCoroutine(this.activity, this.intentPayload, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the activity is touched.
        ResultKt.throwOnFailure(obj);
        // intentPayload must be an Intent or the cast throws ClassCastException; the new activity
        // is started before this one finishes.
        this.activity.startActivity((Intent) this.intentPayload);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
