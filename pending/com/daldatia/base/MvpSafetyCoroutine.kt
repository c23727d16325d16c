/*
 * Turns a call to the view model's collectSafety into a cold Flow that emits exactly one value
 * each time it is collected. Collecting suspends and launches the work in the view model's
 * lifecycle scope with the given context and start mode. It waits until the collectSafety result
 * callback resumes it, or a failure does when a fallback value is set, and then emits that value
 * to the collector.
 */
package com.daldatia.base

import coroutines.launchInLifecycleScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.atomic.AtomicBoolean

private class MvpSafetyCoroutine(
    private val viewModel: MvpViewModel<*, *>,
    private val coroutineContext: CoroutineContext,
    private val coroutineStart: CoroutineStart,
    private val channel: Flow<Any?>,
    private val firstStringArg: String,
    private val secondStringArg: String,
    private val block: suspend () -> Unit,
    private val onRetry: suspend (String) -> Unit,
    private val onFinish: suspend () -> Unit,
    private val extraValue: Any?,
    private val onFailure: suspend (Throwable) -> Unit,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val result = suspendCoroutine<Any?> { continuation ->
            val resumed = AtomicBoolean(false)
            launchInLifecycleScope(viewModel, coroutineContext, coroutineStart) {
                // With a fallback value, a failure is still reported and the fallback becomes the result.
                val fallback = extraValue
                val handler: suspend (Throwable) -> Unit = if (fallback == null) onFailure else { throwable ->
                    onFailure(throwable)
                    if (resumed.compareAndSet(false, true)) continuation.resume(fallback)
                }
                viewModel.collectSafety(channel, firstStringArg, secondStringArg, block, onRetry, onFinish, handler) {
                   // The flag lets only the first of the result callback and the fallback path
                   // resume the continuation, since a second resume would throw
                   // IllegalStateException.
                   if (resumed.compareAndSet(false, true)) continuation.resume(it)
                }
            }
        }
        collector.emit(result)
    }
}
