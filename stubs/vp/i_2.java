package vp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda (Kotlin stdlib) under its shrunk name, as the app's
 * suspend lambdas extend it: b is create, r invokeSuspend; the coroutine machinery's calls hand on
 * to them.
 */
public abstract class i_2 extends SuspendLambda {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public i_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation<?> b(Object value, Continuation<?> completion);

    public abstract Object r(Object result);

    @SuppressWarnings("unchecked")
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) b(value, completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return r(result);
    }
}
