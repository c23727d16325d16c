/*
 * Base ViewModel for the MVP layer that passes lifecycle events to open hooks, supplies a
 * coroutine exception handler, and wraps flows and suspend blocks with a delayed start callback,
 * error routing and a final callback. onStateChanged sends each event to its hook, and onCleared
 * runs onDetach, which detaches the model and drops the model and view. collectSafety and
 * runSafety set a flag in finally; a coroutine started with launchInLifecycleScope waits 100 ms
 * and calls onStart only while that flag is still false. safeFlow and safety build flows through
 * safeEmit, which runs collectSafety in that scope and passes the first value back to the
 * collector. Subclasses supply showTitle, onException and showConfirmDialog, which are the default
 * finally, error and start callbacks.
 */
package com.daldatia.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio3.Logger2
import app.audio3.launchInLifecycleScope
import app.chorus.Response
import ext.toThrowable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.delay
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class MvpViewModel<M : MvpInterface.MvpPresenter, V : MvpInterface.MvpView> :
    ViewModel(),
    MvpInterface.MvpAttacher<M, V>,
    MvpErrorExceptionHandler {

    /**
     * The runtime class name is used, so each subclass logs under its own name.
     */
    val logTag2 = javaClass.name

    /**
     * Makes a FlowCollector that ignores every value, and only when value is first read.
     */
    val emptyStateLazy = lazy {
        FlowCollector<Any?> { }
    }


    open fun onCreate2(lifecycleOwner: LifecycleOwner) {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(logTag2, "onCreate: $lifecycleOwner")
    }


    open fun onStart2() {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(logTag2, "onStart: ")
    }

    open fun onResume3() {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(logTag2, "onResume: ")
    }

    open fun onDestroy3() {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(logTag2, "onDestroy: ")
    }

    open fun onStop2() {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(logTag2, "onStop: ")
    }

    /**
     * This sets the value only when the LiveData is mutable; otherwise it does nothing. setValue
     * has to run on the main thread. Open: the store's view model posts instead (AbstractStoreViewModel).
     */
    open fun <T> LiveData<T>.observeLiveData(value: T) {
        (this as? MutableLiveData<T>)?.value = value
    }


    val scopeLazy = lazy {
        // Built on first use from the CoroutineExceptionHandler companion and this view model, so
        // getExceptionHandler returns the same instance each time.
        MvpExceptionHandler(CoroutineExceptionHandler, this)
    }

    override fun getExceptionHandler(): CoroutineExceptionHandler {
        return scopeLazy.value
    }

    override fun onCleared() = onDetach()

    open fun onDetach() {
        (this as MvpPresenterImpl<*, *>).run {
            onDestroy2()
            // The model is detached only if one is set, and before its reference is cleared.
            model?.run {
                detach()
                model = null

            }
            view = null
        }
    }


    suspend fun <T> Flow<T>.collectSafety(
        tag: String = UUID.randomUUID().toString(),
        tag2: String? = null,
        onCompletion: (suspend () -> Unit)? = null,
        onStart: suspend (tag: String) -> Unit = {
            showConfirmDialog(tag, tag2)
        }, onFinally: suspend () -> Unit = {
            showTitle(tag)
        },
        onCatch: suspend (Throwable) -> Unit = {
            onException(it)
        },
        onData: suspend (T) -> Unit

    ) {
        //监听数据是否完成回调了
        val ab = AtomicBoolean(false)
        try {
            // flowOn moves only the upstream emission to IO; onStart, catch and collect run in the
            // caller's context.
            this.flowOn(IO).onStart {
                // The timer runs in its own coroutine, so the flow is not held back by the 100 ms
                // wait.
                launchInLifecycleScope {
                    //监听Flow 是否响应时间超过了 100ms百毫秒
                    delay(100)
                    //监听加载是否已经完成了
                    if (!ab.get()) onStart(tag)
                }
            }.catch {
                // catch sees only upstream failures; an exception thrown inside the collect body
                // reaches the outer catch instead.
                it.printStackTrace()
                onCatch(it)

            }.onCompletion {
                onCompletion?.invoke()
            }.collect {
                //当不是 Flow.catch 捕获到错误 监听捕获的异常
                (it as? Response)?.takeIf { it.isAvailable() }?.toThrowable()
                    ?.let { onCatch(it) } ?: onData(it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            onCatch(e)
        } finally {
            //当数据加载完成后来受一下
            ab.set(true)
            // Runs on success and on failure. If the flow ends in 40 ms, the flag is already set
            // at 100 ms and onStart is skipped. If it ends in 300 ms, onStart runs at 100 ms and
            // onFinally at 300 ms.
            onFinally()

        }
    }


    /**
     * Same pattern as collectSafety, for a plain suspend block; tag has no default here.
     */
    suspend fun runSafety(
        tag: String, tag2: String?,
        onStart: suspend (tag: String) -> Unit = {
            showConfirmDialog(tag, tag2)
        }, onFinally: suspend () -> Unit = {
            showTitle(tag)
        },
        onCatch: suspend (Throwable) -> Unit = {
            onException(it)
        },
        block: suspend () -> Unit
    ) {
        //监听数据是否完成回调了
        val ab = AtomicBoolean(false)
        try {

            launchInLifecycleScope {
                //监听是否响应时间超过了 100ms百毫秒
                delay(100)
                //监听加载是否已经完成了
                if (!ab.get()) onStart(tag)
            }
            // The block runs in the caller's coroutine while the timer started just before it
            // counts down alongside.
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            onCatch(e)
        } finally {
            //当数据加载完成后来受一下
            ab.set(true)
            onFinally()

        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_PAUSE is only logged, and ON_ANY falls through to the empty branch.
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate2(source)
            Lifecycle.Event.ON_START -> onStart2()
            Lifecycle.Event.ON_RESUME -> onResume3()
            Lifecycle.Event.ON_PAUSE -> if (Logger2.isLoggingEnabled()) Logger2.logDebug(logTag2, "onPause: ")
            Lifecycle.Event.ON_STOP -> onStop2()
            Lifecycle.Event.ON_DESTROY -> onDestroy3()
            else -> {}
        }
    }

    abstract fun showTitle(tag: String)

    /**
     * 统一异常处理
     */
    abstract fun onException(it: Throwable)

    /**
     * 确认框
     */
    abstract fun showConfirmDialog(tag: String, tag2: String?)


    fun <T> safeFlow(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        tag: String = UUID.randomUUID().toString(),
        tag2: String? = null,
        onFinish: (suspend () -> Unit)? = null,
        onStart: suspend (tag: String) -> Unit = {
            showConfirmDialog(tag, tag2)
        }, onCompletion: suspend () -> Unit = {
            showTitle(tag)
        },
        onCatch: suspend (Throwable) -> Unit = {
            onException(it)
        },
        extra: Any? = null,
        block: suspend () -> Flow<T>
    ): Flow<T> {
        // Wrapping block in flow means block runs again on each collection, not when safeFlow is
        // called.
        val coroutine = safeEmit<T>(context, start, flow { emitAll(block()) },
                tag, tag2, onFinish, onStart, onCompletion, extra, onCatch)
        val task = flow(coroutine)
        return task
    }


    fun <T> Flow<T>.safety(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        tag: String = UUID.randomUUID().toString(),
        tag2: String? = null,
        onFinish: (suspend () -> Unit)? = null,
        onStart: suspend (tag: String) -> Unit = {
            showConfirmDialog(tag, tag2)
        },
        onCompletion: suspend () -> Unit = {
            showTitle(tag)
        },
        onCatch: suspend (Throwable) -> Unit = {
            onException(it)
        },
        extra: Any? = null,
    ): Flow<T> {
        // Same as safeFlow, but the receiver flow is the source.
        val coroutine = safeEmit<T>(context, start, this@safety,
                tag, tag2, onFinish, onStart, onCompletion, extra, onCatch)
        val task = flow(coroutine)
        return task
    }


    /**
     * Collects source in this view model's scope and emits the first value it gives; a failure goes
     * to onCatch, and with an extra value that value is emitted after it. A failure without an
     * extra value, or a source that gives nothing, ends the flow without a value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> safeEmit(
        context: CoroutineContext, start: CoroutineStart, source: Flow<T>,
        tag: String, tag2: String?, onFinish: (suspend () -> Unit)?,
        onStart: suspend (tag: String) -> Unit, onCompletion: suspend () -> Unit,
        extra: Any?, onCatch: suspend (Throwable) -> Unit,
    ): suspend FlowCollector<T>.() -> Unit = {
        val resumed = AtomicBoolean(false)
        val value = suspendCoroutine<Any?> { continuation ->
            launchInLifecycleScope(context, start) {
                // Without extra, onCatch is used as it is, so after a failure the continuation is
                // resumed only by the fallback after collectSafety.
                val handler: suspend (Throwable) -> Unit = if (extra == null) onCatch else { e ->
                    onCatch(e)
                    if (resumed.compareAndSet(false, true)) continuation.resume(extra)
                }
                source.collectSafety(tag, tag2, onFinish, onStart, onCompletion, handler) {
                    // Only the first value resumes the continuation; later values still reach this
                    // lambda but change nothing.
                    if (resumed.compareAndSet(false, true)) continuation.resume(it)
                }
                // Nothing came: the flag itself stands for no value.
                if (resumed.compareAndSet(false, true)) continuation.resume(resumed)
            }
        }
        if (value !== resumed) emit(value as T)
    }
}
