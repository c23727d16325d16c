/*
 * Exposes album loading, album creation, adding a photo to an album and deleting photos as suspend
 * functions that each return a Flow, forwarding every call unchanged to the model from getModel()
 * inside safeFlow. The class holds no state of its own, so each result comes from the model's
 * implementation.
 */
package com.daldatia.page.personal.album

import app.album2.AlbumListResult
import app.album2.CreateAlbumResult
import app.chorus.BaseResponse2
import app.chorus.ToastResponse
import com.daldatia.base.MvvmViewModel
import kotlinx.coroutines.flow.Flow

internal class AlbumViewModel : MvvmViewModel<AlbumInterface.Model>(), AlbumInterface.Presenter {
    override suspend fun loadAlbums(): Flow<AlbumListResult> {
        return safeFlow {
            getModel().loadAlbums()
        }
    }

    override suspend fun createAlbum(name: String): Flow<CreateAlbumResult> {
        return safeFlow {
            getModel().createAlbum(name)
        }
    }

    /**
     * The out projection lets the model emit any BaseResponse2 subtype.
     */
    override suspend fun addPhotoToAlbum(name: String, id: Int): Flow<out BaseResponse2> {
        return safeFlow {
            getModel().addPhotoToAlbum(name, id)
        }
    }

    override suspend fun deletePhotos(isVideo: Boolean, ids: Array<String>): Flow<out ToastResponse> {
        return safeFlow {
            getModel().deletePhotos(isVideo, ids)
        }
    }
}
