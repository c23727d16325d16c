package com.daldatia.base

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 在 [MvpViewModel] 中启动协程收集 producer 返回的 Flow，
 * 并将收到的值（或出错时的默认值）发射到当前 FlowCollector。
 */
internal object SafeFlowCoroutine {

    /**
     * Emits one value taken from a coroutine launched in the view model's scope, or none when the
     * producer fails without a default value or gives nothing. The caller stays suspended until
     * that coroutine resumes the continuation.
     */
    suspend fun FlowCollector<Any?>.collectSafeFlow(
        viewModel: MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView>,
        context: CoroutineContext,
        start: CoroutineStart,
        producer: suspend () -> Flow<Any?>,
        key: String?,
        tag: String?,
        onStart: suspend () -> Unit,
        action: suspend (key: String) -> Unit,
        onEnd: suspend () -> Unit,
        onError: Any?,
        onErrorAction: suspend (Throwable) -> Unit
    ) {
        val resumed = AtomicBoolean(false)
        val value =
            suspendCoroutine<Any?> { continuation ->
                // 在 viewModel 的协程作用域中启动协程。
                viewModel.launch(
                    context = context,
                    start = start
                ) {
                    // Puts viewModel in scope so its collectSafety extension can be called on the
                    // producer's Flow.
                    with(viewModel) {
                        producer().collectSafety(
                            key = key,
                            tag = tag,
                            onStart = onStart,
                            action = action,
                            onEnd = onEnd,
                            // 提供了默认值时，错误回调执行后以该默认值恢复。
                            onError = if (onError != null) {
                                {
                                    // The error callback runs first, so its work finishes before
                                    // the default value is emitted.
                                    onErrorAction(it)
                                    if (resumed.compareAndSet(false, true)) continuation.resume(onError)
                                }
                            } else {
                                // Without a default value, an error is only passed to
                                // onErrorAction, and nothing is emitted.
                                onErrorAction
                            }
                        ) {
                            // The first collected value resumes the suspended caller, which then emits it.
                            if (resumed.compareAndSet(false, true)) continuation.resume(it)
                        }
                    }
                    // Nothing came: the flag itself stands for no value.
                    if (resumed.compareAndSet(false, true)) continuation.resume(resumed)
                }
            }
        if (value !== resumed) emit(value)
    }
}
