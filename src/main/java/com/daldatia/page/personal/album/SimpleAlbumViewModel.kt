/*
 * Passes a song id to the model's fetchAlbumInfo inside safeFlow and returns the resulting Flow to
 * the caller.
 */
package com.daldatia.page.personal.album

import app.album2.SimpleAlbumListResult
import com.daldatia.base.MvvmViewModel
import kotlinx.coroutines.flow.Flow

internal class SimpleAlbumViewModel : MvvmViewModel<SimpleAlbumInterface.SimpleAlbumModel>(), SimpleAlbumInterface.SimpleAlbumViewModelApi {
    override suspend fun fetchAlbumInfo(songId: Int): Flow<SimpleAlbumListResult> {
        return safeFlow {
            getModel().fetchAlbumInfo(songId)
        }
    }
}
