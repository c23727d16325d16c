/*
 * Turns a ResponseBody flow into a BaseResponse2 flow. Each collect wraps the downstream collector
 * in a new SetPushCollector with this client and mode.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import okhttp3.ResponseBody

class SetPushFlow(
    private val upstream: Flow<ResponseBody?>,
    private val client: VipApiClient,
    private val mode: EncryptionMode
) : Flow<BaseResponse2> {
    override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
        upstream.collect(SetPushCollector(collector, client, mode))
    }
}
