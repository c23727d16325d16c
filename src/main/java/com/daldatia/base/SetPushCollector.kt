/*
 * Decodes each upstream response body into a BaseResponse2 with the encrypted-JSON transformer for
 * the given mode and emits the result. A transformer is created for every value.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.FlowCollector
import app.chorus.BaseResponse2
import okhttp3.ResponseBody

class SetPushCollector(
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
