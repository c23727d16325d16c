/*
 * Collects the source through a CollectWhileCollector and treats its abort as normal completion,
 * so output ends before the first value failing the predicate.
 */
package flow.operators

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TakeWhileFlow<T>(
    private val source: Flow<T>,
    private val predicate: suspend (T) -> Boolean,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val wrappedCollector = CollectWhileCollector(predicate, collector)
        try {
            source.collect(wrappedCollector)
        } catch (e: AbortFlowException) {
            // Only swallow the abort raised by this flow's own collector
            if (e.owner !== wrappedCollector) throw e
        }
    }
}
