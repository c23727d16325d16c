package com.daldatia.base

import app.album2.UpdatePhotoAlbumResult
import kotlinx.coroutines.flow.FlowCollector
import qr.h0_2

class UpdatePhotoAlbumCollector(
    private val collector: FlowCollector<UpdatePhotoAlbumResult>,
    client: NetworkModuleKtx,
    private val mode: EncryptionMode
) : FlowCollector<h0_2?> {
    /**
     * Decodes into UpdatePhotoAlbumResult rather than BaseResponse2; a null upstream value is
     * still passed to the transformer.
     */
    override suspend fun emit(value: h0_2?) {
        val encryptedJsonTransformer =
            MvpTransformerFactory.encryptedJsonTransformer(UpdatePhotoAlbumResult::class.java, mode)
        collector.emit(encryptedJsonTransformer.transform(value))
    }
}
