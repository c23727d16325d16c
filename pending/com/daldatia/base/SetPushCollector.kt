package com.daldatia.base

import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import qr.h0_2

class SetPushCollector(
    private val collector: FlowCollector<BaseResponse2>,
    client: NetworkModuleKtx,
    private val mode: EncryptionMode
) : FlowCollector<h0_2?> {
    /**
     * Each upstream value, null included, is decoded with the current mode and forwarded
     * one-for-one to the downstream collector.
     */
    override suspend fun emit(value: h0_2?) {
        val encryptedJsonTransformer =
            MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, mode)
        collector.emit(encryptedJsonTransformer.transform(value))
    }
}
