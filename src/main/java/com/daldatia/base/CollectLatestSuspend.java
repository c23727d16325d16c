/*
 * Suspend lambda that holds a view model and two strings and, when run, calls showConfirmDialog on
 * that view model with the two strings. It finishes without suspending and returns Unit.
 */
package com.daldatia.base;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.daldatia.base.MvpViewModel$doCollectLatest$2", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class CollectLatestSuspend extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> viewModel2;
    public final String arg1;
    public final String arg2;

    public CollectLatestSuspend(final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> viewModel, final String s, final String s2, final Continuation<? super CollectLatestSuspend> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel2 = viewModel;
        this.arg1 = s;
        this.arg2 = s2;
    }

    @Override
    public Object invoke(Object ob, Object ob2) {
        // Each invocation builds a fresh copy through create, passing the second argument as the
        // continuation, and runs it at once with Unit as the resumed value.
        return ((CollectLatestSuspend) (Object) this.create(ob, (Continuation<?>)ob2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // The first argument is ignored; the copy keeps only the captured view model and strings.
        return (Continuation<Unit>)(Continuation)new CollectLatestSuspend(this.viewModel2, this.arg1, this.arg2, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it is resumed with is a failure result, before any dialog is
        // shown.
        kotlin.ResultKt.throwOnFailure(o);
        this.viewModel2.showConfirmDialog(this.arg1, this.arg2);
        return Unit.INSTANCE;
    }
}
