/*
 * A flow of arbitrary values that yields strings when collected, converting each value through
 * MappedStringCollector.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStringFlow(
    private val upstream: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(MappedStringCollector(collector))
    }
}
