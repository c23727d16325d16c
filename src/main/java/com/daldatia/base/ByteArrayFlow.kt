package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ByteArrayFlow(
    private val upstream: Flow<String>,
    useBytesTransformer: Boolean
) : Flow<ByteArray> {
    /**
     * One byte array is emitted per upstream string; the flow is cold and restarts upstream on
     * each collect.
     */
    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        // The constructor flag is ignored; the bytes transformer is always used
        upstream.collect(ByteArrayCollector(collector, true))
    }
}
