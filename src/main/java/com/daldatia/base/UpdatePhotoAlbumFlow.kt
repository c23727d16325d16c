/*
 * Exposes a ResponseBody flow as an UpdatePhotoAlbumResult flow. Every collect wraps the
 * downstream collector in a new UpdatePhotoAlbumCollector carrying this client and mode.
 */
package com.daldatia.base

import app.album2.UpdatePhotoAlbumResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class UpdatePhotoAlbumFlow(
    private val upstream: Flow<ResponseBody?>,
    private val client: VipApiClient,
    private val mode: EncryptionMode
) : Flow<UpdatePhotoAlbumResult> {
    override suspend fun collect(
        collector: FlowCollector<UpdatePhotoAlbumResult>
    ) {
        upstream.collect(UpdatePhotoAlbumCollector(collector, client, mode))
    }
}
