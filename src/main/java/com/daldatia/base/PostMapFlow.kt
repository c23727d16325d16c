/*
 * A cold flow: each collect runs upstream through a PostMapCollector, so every upstream byte array
 * becomes one POST to url and one emitted ResponseBody.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostMapFlow(
    val upstream: Flow<Any?>,
    val holder: VipApiClient,
    val url: String,
) : Flow<okhttp3.ResponseBody> {
    override suspend fun collect(collector: FlowCollector<okhttp3.ResponseBody>) {
        upstream.collect(
            PostMapCollector<okhttp3.ResponseBody>(
                collector,
                holder,
                url
            )
        )
    }
}
