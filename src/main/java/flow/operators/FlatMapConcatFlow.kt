/*
 * Maps each source value through transform and emits the resulting inner flow itself, in source
 * order, without collecting or flattening it.
 */
package flow.operators

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlatMapConcatFlow(
    private val source: Flow<Any?>,
    private val transform: suspend (Any?) -> Flow<Any?>,
) : Flow<Flow<Any?>> {
    override suspend fun collect(collector: FlowCollector<Flow<Any?>>) {
        source.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // transform may suspend, so the next source value waits until this flow is built
                // and emitted.
                collector.emit(transform(value))
            }
        })
    }
}
