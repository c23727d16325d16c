/*
 * Gives the JalsaRa screen its song search, song list saving and paged song lists by forwarding
 * each view call to the model. Search calls return the model's flows through safeFlowCollect for
 * the caller to collect. Save, update and song-detail calls instead start a coroutine and report
 * the outcome as an info message or a warning. Paging combines a remote mediator and a paging
 * source from the model, both keyed by the same song list id.
 */
package com.daldatia.page.live.selrovex.youtube.jalsaRa

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.daldatia.base.MvvmViewModel
import com.daldatia.base.RxErrorWithLevel
import com.daldatia.base.RxMessage
import com.daldatia.base.ErrorMapperKt
import com.daldatia.network.AppUtils
import com.daldatia.page.live.selrovex.youtube.jalsaRa.JalsaRaInterface.JalsaRaModel
import com.daldatia.page.live.selrovex.youtube.jalsaRa.JalsaRaInterface.JalsaRaView
import com.daldatia.page.selrovex.songlist.SongListProxy
import app.mineto.MineToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.chorus.BaseResponse2
import app.selrovex.youtube.SelroVexItem
import app.jalsara.YouTubeSongItem
import app.jalsara.YouTubeSongListDetail

class JalsaRaViewModel : MvvmViewModel<JalsaRaModel>(), JalsaRaView {

    override suspend fun showSearchResult(
        isSearch: Boolean,
        page: Int,
        keyword: String?
    ): Flow<BaseResponse2> {
        // A null keyword is sent as an empty string.
        return model.searchSongs(
            isSearch, page, keyword.orEmpty()
        ).safeFlowCollect()
    }

    override suspend fun showSearchPage(
        keyword: String?, page: Int
    ): Flow<MineToResult> {
        // The keyword is URL-encoded first, falling back to an empty string if urlEncode returns
        // null; the page number goes as text, so page 3 becomes "3".
        return model.requestSongSearch(
            AppUtils.urlEncode(keyword) ?: "",
            page.toString(),
        ).safeFlowCollect()
    }

    override fun showSongDetail(activity: JalsaRaActivity, item: YouTubeSongItem) {
        launch {
            // Only after deleteSong succeeds is the song launched through SongListProxy; a failure
            // instead becomes a warning-level error whose message comes from toAppException, with
            // dispatch controlled by shouldDispatch().
            model.deleteSong(item)
                .safeCollect(
                    onError = { error ->
                        dispatchErrorEvent(
                            shouldDispatch(),
                            RxErrorWithLevel(
                                ErrorMapperKt.toAppException(error).message,
                                null, null, RxErrorWithLevel.ErrorLevel.WARNING
                            )
                        )
                    }
                ) {
                    SongListProxy.SongActionHelper.launchSong(SongListProxy.companion, item, activity, null, 4)
                }
        }
    }

    override fun showSongs(
        book: SelroVexItem,
        bookList: List<SelroVexItem>,
        selected: List<YouTubeSongItem>,
        unselected: List<YouTubeSongItem>,
        reset: Boolean
    ) {
        launch {
            // When the save succeeds, the response message is shown at info level.
            model.saveSongList(
                book,
                bookList,
                selected,
                unselected,
                reset
            ).safeCollect { resp ->
                postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, resp.message)
            }
        }
    }

    override fun showSongList(
        book: SelroVexItem,
        bookList: List<SelroVexItem>,
        selected: List<YouTubeSongItem>,
        unselected: List<YouTubeSongItem>,
        reset: Boolean,
        refresh: List<SelroVexItem>?
    ) {
        launch {
            // This works like the save in showSongs but also passes a refresh list, with null sent
            // as an empty list.
            model.updateSongList(
                book,
                bookList,
                selected,
                unselected,
                reset,
                refresh.orEmpty()
            ).safeCollect { resp ->
                postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, resp.message)
            }
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun showPages(
        songListId: Int,
        callback: ((YouTubeSongListDetail?) -> Unit)?
    ): Flow<PagingData<YouTubeSongItem>> {
        // The first load and each later page both fetch 25 items; a null callback means details
        // from the mediator are dropped; cachedIn keeps loaded pages for new collectors until the
        // ViewModel is cleared.
        return Pager(
            PagingConfig(pageSize = 25, initialLoadSize = 25),
            remoteMediator = model.loadSongPages(songListId) { callback?.invoke(it) }
        ) {
            // Pager calls this factory again after every invalidation, so each call must return a
            // new source.
            model.songPagingSource(songListId)
        }.flow.cachedIn(viewModelScope)
    }

}
