/*
 * Decodes each upstream response body into an UpdatePhotoAlbumResult with the factory's
 * encrypted-JSON transformer for the given mode, then emits it. A transformer is built for every
 * value.
 */
package com.daldatia.base

import app.album2.UpdatePhotoAlbumResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class UpdatePhotoAlbumCollector(
    private val collector: FlowCollector<UpdatePhotoAlbumResult>,
    client: VipApiClient,
    private val mode: EncryptionMode
) : FlowCollector<ResponseBody?> {
    override suspend fun emit(value: ResponseBody?) {
        val encryptedJsonTransformer =
            MvpTransformerFactory.encryptedJsonTransformer(UpdatePhotoAlbumResult::class.java, mode)
        collector.emit(encryptedJsonTransformer.transform(value))
    }
}
