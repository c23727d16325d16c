package com.daldatia.page.personal.album

import android.content.Intent
import app.album2.Album
import app.album2.Photo
import app.album2.PhotoListResult
import app.album2.PhotosDataSource
import app.chorus.BaseResponse2
import app.chorus.ToastResponse
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Binds the photos of one album (PhotosActivity) to its model and view model.
 */
@MvpBinding(model = PhotosDataSource::class, presenter = PhotosViewModel::class)
interface PhotosInterface : MvpInterface {

    /** The album requests: each passes the photo ids as given. */
    interface PhotosModel : MvpInterface.MvpModel {
        suspend fun fetchPhotos(albumId: Int, selected: Boolean, vararg photoIds: String): Flow<ToastResponse>

        suspend fun fetchAlbumList(albumId: Int, vararg photoIds: String): Flow<BaseResponse2>

        suspend fun fetchAlbumInfo(albumId: Int): Flow<PhotoListResult>

        suspend fun fetchPhotosPage(albumId: Int, targetAlbumId: Int, isMove: Boolean, vararg photoIds: String): Flow<ToastResponse>
    }

    interface PhotosViewModelApi : MvpInterface.MvpAttacher<PhotosModel, MvpInterface.MvpView?> {
        /** The album shown. */
        val albumsFlow: StateFlow<Album?>

        /** The album's photos, the latest replayed to a late collector. */
        val photosFlow: SharedFlow<PhotoListResult?>

        fun init(intent: Intent)

        fun loadData()

        /** The user's other albums, where photos can be moved to. */
        fun getAlbumsForMove(): List<Album>

        suspend fun deletePhotos(selected: Boolean, photoList: List<Photo>): Flow<Boolean>

        suspend fun orderPhotos(photoList: List<Photo>): Flow<Boolean>

        suspend fun movePhotos(album: Album, isMove: Boolean, photoList: List<Photo>): Flow<Boolean>
    }
}
