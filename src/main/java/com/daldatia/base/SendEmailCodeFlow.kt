/*
 * Exposes a ResponseBody flow as a BaseResponse2 flow. Each collect wraps the downstream collector
 * in a new SendEmailCodeCollector that gets the same client and mode.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import okhttp3.ResponseBody

class SendEmailCodeFlow(
    private val upstream: Flow<ResponseBody?>,
    private val client: VipApiClient,
    private val mode: EncryptionMode
) : Flow<BaseResponse2> {
    override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
        upstream.collect(SendEmailCodeCollector(collector, client, mode))
    }
}
