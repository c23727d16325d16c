package com.daldatia.base

import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import qr.h0_2

class SendEmailCodeCollector(
    private val collector: FlowCollector<BaseResponse2>,
    client: NetworkModuleKtx,
    private val mode: EncryptionMode
) : FlowCollector<h0_2?> {
    /**
     * Builds a fresh transformer on every emission and forwards exactly one decoded response per
     * upstream value, including null ones.
     */
    override suspend fun emit(value: h0_2?) {
        val encryptedJsonTransformer =
            MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, mode)
        collector.emit(encryptedJsonTransformer.transform(value))
    }
}
