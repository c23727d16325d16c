package com.daldatia.page.personal.album

import app.album2.SimpleAlbumListResult
import app.album2.SimpleAlbumPresenter
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import kotlinx.coroutines.flow.Flow

/**
 * Binds a user's album list (SimpleAlbumFragment) to its model and view model.
 */
@MvpBinding(model = SimpleAlbumPresenter::class, presenter = SimpleAlbumViewModel::class)
interface SimpleAlbumInterface : MvpInterface {

    /** The album list request of one user. */
    interface SimpleAlbumModel : MvpInterface.MvpModel {
        suspend fun fetchAlbumInfo(userId: Int): Flow<SimpleAlbumListResult>
    }

    interface SimpleAlbumViewModelApi : MvpInterface.MvpAttacher<SimpleAlbumModel, MvpInterface.MvpView?> {
        suspend fun fetchAlbumInfo(userId: Int): Flow<SimpleAlbumListResult>
    }

    interface SimpleAlbumView : MvpInterface.MvpView
}
