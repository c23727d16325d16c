/*
 * Passes values downstream while the predicate holds; the first failing value throws an abort
 * tagged with this collector, so the catching flow can recognise it.
 */
package flow.operators

import kotlinx.coroutines.flow.FlowCollector

class CollectWhileCollector<T>(
    private val predicate: suspend (T) -> Boolean,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            downstream.emit(value)
        } else {
            throw AbortFlowException(this)
        }
    }
}
