package com.daldatia.base;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * A Mvp Presenter that implements the [MvpInterface.MvpPresenter] interface with empty hook methods,
 * for a more convenient override.
 */
public abstract class BaseMvpPresenter implements CoroutineScope, MvpInterface.MvpPresenter {
    /**
     * One repository for all presenters, built lazily by RepositoryFactory on first use.
     */
    public static final Lazy<AppRepository> repositoryLazy = LazyKt.lazy(RepositoryFactory.INSTANCE);
    public final CoroutineContext coroutineContext;

    /**
     * Each presenter gets its own job on the main dispatcher, so cancelling it in detach stops
     * only this presenter's coroutines.
     */
    public BaseMvpPresenter() {
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        coroutineContext = job.plus(dispatcher);
    }

    public final AppRepository getRepository() {
        Object value = repositoryLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-sRepository>(...)");
        return (AppRepository) value;
    }

    /**
     * Override for logic that should be executed when [onAttach] is invoked.
     */
    public void onResumed() {
    }

    /**
     * Override for logic that should be executed when [detach] is invoked, after the coroutine
     * context has been cancelled.
     */
    public void onDetachedCleanup() {
    }

    @Override
    public final void onAttach() {
        onResumed();
    }

    @Override
    public final void detach() {
        // The context is cancelled before the cleanup hook runs, so onDetachedCleanup must not
        // start new coroutines in this scope.
        JobKt.cancel(coroutineContext, null);
        onDetachedCleanup();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
