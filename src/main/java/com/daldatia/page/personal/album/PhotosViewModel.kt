/*
 * Drives an album's photo screen. init reads the current album and the other albums from the
 * launching Intent. loadData fetches that album's photo list into albumDetail and photosFlow.
 * Delete, reorder and move each send photo ids to the model, then change that same cached list,
 * re-emit it and post an info message. init must run first, because every later call dereferences
 * currentAlbum with !!.
 */
package com.daldatia.page.personal.album

import android.content.Intent
import app.album2.Album
import app.album2.Photo
import app.album2.PhotoListResult
import app.audio3.launchInLifecycleScope
import app.audio3.replaceAllItems
import app.chorus.BaseResponse2
import app.chorus.ToastResponse
import com.daldatia.base.MvvmViewModel
import com.daldatia.base.RxMessage
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class PhotosViewModel : MvvmViewModel<PhotosInterface.PhotosModel>(),
    PhotosInterface.PhotosViewModelApi {
    /**
     * Cached result of the last fetch. The delete, order and move handlers change its list in
     * place and only when it is non-null.
     */
    var albumDetail: PhotoListResult? = null
    private var currentAlbum: Album? = null
    private val photos = ArrayList<Album>()

    /**
     * Starts as null because currentAlbum is still null when the object is built. The real album
     * arrives only after init(intent).
     */
    private val albumState = MutableStateFlow(currentAlbum)
    override val albumsFlow: StateFlow<Album?> = albumState

    /**
     * A shared flow is used rather than a state flow, so re-emitting the same mutated object still
     * reaches collectors. The replay of 1 hands late collectors the latest list.
     */
    private val albumUpdates = MutableSharedFlow<PhotoListResult?>(replay = 1)
    override val photosFlow: SharedFlow<PhotoListResult?> = albumUpdates

    init {
        launchInLifecycleScope {
            // Emits whatever albumDetail holds when this coroutine runs, normally null, so the
            // replay slot is filled before any fetch.
            albumUpdates.emit(albumDetail)
        }
    }

    override fun init(intent: Intent) {
        // Throws if the "album" extra is missing or is not an Album.
        currentAlbum = intent.getSerializableExtra("album") as Album
        // A missing extra becomes null through as?, and filterIsInstance drops any element that is
        // not an Album.
        photos.replaceAllItems(
            (intent.getSerializableExtra("other_albums") as? List<*>)?.filterIsInstance(Album::class.java)
        )
        launchInLifecycleScope {
            albumState.emit(currentAlbum)
        }
    }

    override fun loadData() {
        launchInLifecycleScope {
            // Each collected result replaces the cache before it is emitted, so the later edit
            // handlers work on the newest list.
            model.fetchAlbumInfo(currentAlbum!!.id).collectSafety {
                albumDetail = it
                albumUpdates.emit(it)
            }
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    override fun getAlbumsForMove(): List<Album> {
        return photos
    }

    /**
     * Only ids go to the model. For example, photos with ids a and b become arrayOf("a", "b").
     */
    private fun List<Photo>.toIdArray(): Array<String> {
        return map { it.id }.toTypedArray()
    }

    override suspend fun deletePhotos(
        selected: Boolean,
        photoList: List<Photo>
    ): Flow<Boolean> {
        return safeFlow<ToastResponse> {
            model.fetchPhotos(currentAlbum!!.id, selected, *photoList.toIdArray())
        }.map {
            // Runs once for each value the request flow emits. removeAll matches photos by
            // equality, so deleting 2 of 10 leaves 8.
            albumDetail?.let { album ->
                album.list.removeAll(photoList)
                albumUpdates.emit(album)
                postLevelMessage(
                    RxMessage.RxMessageLevel.InfoLevel.INSTANCE,
                    HeroApplication.getInstance().getString(R.string.delete_completed)
                )
            }
            true
        }
    }

    override suspend fun orderPhotos(photoList: List<Photo>): Flow<Boolean> {
        return safeFlow<BaseResponse2> {
            model.fetchAlbumList(currentAlbum!!.id, *photoList.toIdArray())
        }.map {
            // The passed list becomes the whole list. Photos left out of photoList drop out of the
            // local copy.
            albumDetail?.let { album ->
                // keep the local list in the new order
                album.list.replaceAllItems(photoList)
                albumUpdates.emit(album)
                postLevelMessage(
                    RxMessage.RxMessageLevel.InfoLevel.INSTANCE,
                    HeroApplication.getInstance().getString(R.string.edit_complete)
                )
            }
            true
        }
    }

    /**
     * The local list drops the photos only when isMove is true; the target album's
     * photoNum grows by photoList.size, e.g. 5 plus 3 photos gives 8.
     */
    override suspend fun movePhotos(
        album: Album,
        isMove: Boolean,
        photoList: List<Photo>
    ): Flow<Boolean> {
        return safeFlow<ToastResponse> {
            model.fetchPhotosPage(
                currentAlbum!!.id,
                album.id,
                isMove,
                *photoList.toIdArray()
            )
        }.map {
            // With isMove false the source list is re-emitted unchanged, and only the target's
            // count grows.
            albumDetail?.let { detail ->
                if (isMove) detail.list.removeAll(photoList)
                albumUpdates.emit(detail)
                // the target album gains the moved photos
                album.photoNum = album.photoNum + photoList.size
                postLevelMessage(
                    RxMessage.RxMessageLevel.InfoLevel.INSTANCE,
                    HeroApplication.getInstance().getString(R.string.move_complete)
                )
            }
            true
        }
    }
}
