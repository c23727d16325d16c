package com.daldatia.page.personal.album

import app.album2.AlbumDataSource
import app.album2.AlbumListResult
import app.album2.CreateAlbumResult
import app.chorus.BaseResponse2
import app.chorus.ToastResponse
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import kotlinx.coroutines.flow.Flow

/**
 * Binds this contract to AlbumDataSource as the model and AlbumViewModel as the presenter.
 */
@MvpBinding(model = AlbumDataSource::class, presenter = AlbumViewModel::class)
interface AlbumInterface : MvpInterface {

    /**
     * Marker view type. It adds no methods beyond MvpView.
     */
    interface View2 : MvpInterface.MvpView

    /**
     * The presenter exposes the same four operations as the model. Each is a suspend call that
     * yields a Flow of the result, so callers must run it from a coroutine.
     */
    interface Presenter : MvpInterface.MvpAttacher<Model, MvpInterface.MvpView?> {
        suspend fun loadAlbums(): Flow<AlbumListResult>
        suspend fun createAlbum(str: String): Flow<CreateAlbumResult>
        suspend fun addPhotoToAlbum(str: String, i: Int): Flow<out BaseResponse2>

        /**
         * The boolean and the id array are passed through unchanged. The result flow carries a
         * ToastResponse for display.
         */
        suspend fun deletePhotos(z: Boolean, strArr: Array<String>): Flow<out ToastResponse>
    }

    /**
     * Data-side contract whose signatures match Presenter one-for-one, so the presenter can
     * delegate each call directly.
     */
    interface Model : MvpInterface.MvpModel {
        suspend fun loadAlbums(): Flow<AlbumListResult>
        suspend fun createAlbum(str: String): Flow<CreateAlbumResult>
        suspend fun addPhotoToAlbum(str: String, i: Int): Flow<out BaseResponse2>
        suspend fun deletePhotos(z: Boolean, strArr: Array<String>): Flow<out ToastResponse>
    }
}
