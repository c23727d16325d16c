/*
 * Decodes each upstream response body into a BaseResponse2 with the factory's encrypted-JSON
 * transformer for the given mode, then emits it downstream. A new transformer is built for every
 * value.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import okhttp3.ResponseBody

class SendEmailCodeCollector(
    private val collector: FlowCollector<BaseResponse2>,
    client: VipApiClient,
    private val mode: EncryptionMode
) : FlowCollector<ResponseBody?> {
    override suspend fun emit(value: ResponseBody?) {
        val encryptedJsonTransformer =
            MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, mode)
        collector.emit(encryptedJsonTransformer.transform(value))
    }
}
