package com.daldatia.base

import app.audio3.Logger2
import app.audio3.launchInLifecycleScope
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Completable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.util.UUID

open class MvvmViewModel<M : MvpInterface.MvpPresenter?> : MvpPresenterImpl<M, MvpInterface.MvpView>() {

    /**
     * Returning false lets this presenter run without an attached view.
     */
    override fun shouldDispatch(): Boolean {
        return false
    }

    /**
     * Shows the loading indicator under tag while a request runs (loading = true) and hides it
     * after (loading = false).
     */
    val loadingHandler: suspend (tag: String, loading: Boolean) -> Unit = { tag, loading ->
        if (loading) showConfirmDialog(tag, null) else showTitle(tag)
    }

    /**
     * Runs block in this view model's scope; its errors go to the scope's exception handler.
     */
    fun launch(block: suspend () -> Unit): Job = launchInLifecycleScope { block() }

    /**
     * Collects flow; loading, when given, is told when the request starts (only if it takes
     * longer than 100 ms) and when it ends. Errors go to onException.
     */
    suspend fun <T> collectSafety(
        flow: Flow<T>,
        loading: (suspend (tag: String, loading: Boolean) -> Unit)? = null,
        onData: suspend (T) -> Unit = {}
    ) {
        val tag = UUID.randomUUID().toString()
        flow.collectSafety(tag, null,
            onStart = { loading?.invoke(it, true) },
            onFinally = { loading?.invoke(tag, false) },
            onData = onData)
    }

    /**
     * Collects flow with the default loading indicator and error handling; onResult gets each
     * value.
     */
    suspend fun <T> collectResult(flow: Flow<T>, onResult: suspend (T) -> Unit) {
        flow.collectSafety(onData = onResult)
    }

    /**
     * Collects this flow; onError (by default onException) gets a failure, onSuccess each value.
     */
    suspend fun <T> Flow<T>.safeCollect(
        onError: suspend (Throwable) -> Unit = { onException(it) },
        onSuccess: suspend (T) -> Unit
    ) {
        collectSafety(onCatch = onError, onData = onSuccess)
    }

    /**
     * Collects this flow now and hands back a flow of the values it gave (empty after a failure).
     * onStart runs when collecting starts; onLoading (by default the loading indicator) gets
     * progressTag when the request takes longer than 100 ms; onError (by default onException)
     * gets a failure; onSuccess and onResponse get each value.
     */
    suspend fun <T> Flow<T>.safeFlowCollect(
        progressTag: String = UUID.randomUUID().toString(),
        onStart: (suspend () -> Unit)? = null,
        onLoading: suspend (String) -> Unit = { showConfirmDialog(it, null) },
        onError: suspend (Throwable) -> Unit = { onException(it) },
        onSuccess: (suspend (T) -> Unit)? = null,
        onResponse: (suspend (T) -> Unit)? = null
    ): Flow<T> {
        val values = ArrayList<T>()
        onStart?.invoke()
        collectSafety(progressTag, null, onStart = onLoading, onCatch = onError) {
            values.add(it)
            onSuccess?.invoke(it)
            onResponse?.invoke(it)
        }
        return values.asFlow()
    }

    companion object {
        /**
         * 根据 rxSource 的类型分发订阅
         * (SchedulerType.MAIN: the results reach the observer on the main thread, where it sets live data)
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> rxSubscribe(model: MvvmViewModel<*>, rxSource: Any, g: MvpPresenterImpl.BaseObserver<T>) {
            // Branch order matters: a source that matches more than one type is handled by the
            // first matching branch.
            when (rxSource) {
                is Maybe<*> -> {
                    model.addSubscribe2(rxSource as Maybe<T>, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
                is Completable -> {
                    // This path casts the observer to EmptyObserver, so passing a b_2 source with
                    // any other observer type throws ClassCastException.
                    model.addSubscribe2(rxSource, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g as MvpPresenterImpl.EmptyObserver, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
                is Observable<*> -> {
                    model.addSubscribe2(rxSource as Observable<T>, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
                is Flowable<*> -> {
                    model.addSubscribe2(rxSource as Flowable<T>, io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), g, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
                else -> {
                    // Unsupported sources are only logged and never subscribed, so the observer
                    // gets no callback at all.
                    Logger2.logDebug(
                        model.className3,
                        "rxSubscribe Unsupported: rxSource = [${rxSource.javaClass.name}]"
                    )
                }
            }

        }
    }

}
