/*
 * Runs a lambda-backed flow's block against a SafeCollector bound to the caller's coroutine
 * context.
 */
package flow.operators

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T : Any?> : Flow<T> {
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (this as LambdaFlow<T>).block(safeCollector)
        } finally {
            // In finally, so the collector is released even when the block throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}
