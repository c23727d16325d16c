package com.daldatia.base;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import lq.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlin.jvm.internal.Intrinsics;
import lang.Lazies;
import kotlin.Lazy;
import lang.SynchronizedLazy;
import app.util4.CommonToast;

/**
 * A Mvp Presenter that implements the [MvpInterface.MvpPresenter] interface with empty hook methods,
 * for a more convenient override.
 */
public abstract class BaseMvpPresenter implements CoroutineScope, MvpInterface.MvpPresenter {
    /**
     * One repository for all presenters, built lazily by RepositoryFactory on first use.
     */
    public static final Lazy<AppRepository> repositoryLazy = Lazies.lazy(RepositoryFactory.INSTANCE);
    public final CoroutineContext coroutineContext;

    /**
     * Each presenter gets its own job on the main dispatcher, so cancelling it in detach stops
     * only this presenter's coroutines.
     */
    public BaseMvpPresenter() {
        CompletableJob job = CommonToast.createJob(null, 1);
        CoroutineDispatcher dispatcher = Dispatchers.main;
        coroutineContext = CoroutineContext.Element.Defaults.plus((Job) job, dispatcher);
    }

    public final AppRepository getRepository() {
        Object value = ((SynchronizedLazy) repositoryLazy).getValue();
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
        JobSupport.cancel(coroutineContext, null, 1, null);
        onDetachedCleanup();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
