package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostMapFlow(
    val upstream: Flow<Any?>,
    val holder: VipApiClient,
    val url: String,
) : Flow<qr.h0_2> {
    /**
     * Each upstream item is posted to url in turn, and each response is emitted in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<qr.h0_2>) {
        upstream.collect(
            PostMapCollector<qr.h0_2>(
                collector,
                holder,
                url
            )
        )
    }
}
