package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import qr.h0_2

class SetPushFlow(
    private val upstream: Flow<h0_2?>,
    private val client: NetworkModuleKtx,
    private val mode: EncryptionMode
) : Flow<BaseResponse2> {
    /**
     * Cold flow: every collect re-runs upstream; responses are decoded in order without buffering
     * or dropping.
     */
    override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
        upstream.collect(SetPushCollector(collector, client, mode))
    }
}
