/*
 * The binding annotation names app.jalsara.JalsaRaModel as the model and JalsaRaViewModel as the
 * presenter. JalsaRaEvents is the side the activity implements. JalsaRaView is the presenter
 * interface, attached to a JalsaRaModel, and the activity calls its showPages. Paging comes from
 * the model in two forms, keyed by the same integer: a RemoteMediator that takes a list-detail
 * callback, and a PagingSource. The one-shot requests are suspend functions that each return a
 * Flow of their response.
 */
package com.daldatia.page.live.selrovex.youtube.jalsaRa

import app.chorus.BaseResponse2
import app.chorus.TipResponse
import app.chorus.ToastResponse

import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface

import kotlinx.coroutines.flow.Flow

import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator

import app.mineto.MineToResult

import app.selrovex.youtube.SelroVexItem

import app.jalsara.YouTubeSongItem
import app.jalsara.YouTubeSongListDetail

@MvpBinding(model = app.jalsara.JalsaRaModel::class, presenter = JalsaRaViewModel::class)
interface JalsaRaInterface : MvpInterface {

    interface JalsaRaEvents : MvpInterface.MvpView

    interface JalsaRaModel : MvpInterface.MvpPresenter {
        suspend fun deleteSong(youTubeSongItem: YouTubeSongItem): Flow<TipResponse>

        /**
         * The callback receives the list's detail; it is not nullable here, unlike the callback of
         * showPages.
         */
        fun loadSongPages(i: Int, function1: (YouTubeSongListDetail) -> Unit): RemoteMediator<Int, YouTubeSongItem>

        suspend fun searchSongs(z: Boolean, i: Int, str: String): Flow<BaseResponse2>

        suspend fun requestSongSearch(keyword: String, page: String): Flow<MineToResult>

        suspend fun saveSongList(selroVexItem: SelroVexItem, list: List<SelroVexItem>, list2: List<YouTubeSongItem>,
                list3: List<YouTubeSongItem>, z: Boolean): Flow<ToastResponse>

        fun songPagingSource(i: Int): PagingSource<Int, YouTubeSongItem>

        /**
         * Takes the same arguments as saveSongList plus a fourth list.
         */
        suspend fun updateSongList(selroVexItem: SelroVexItem, list: List<SelroVexItem>, list2: List<YouTubeSongItem>,
                list3: List<YouTubeSongItem>, z: Boolean, list4: List<SelroVexItem>): Flow<ToastResponse>
    }

    interface JalsaRaView : MvpInterface.MvpAttacher<JalsaRaModel, MvpInterface.MvpView?> {
        fun showSongDetail(info: JalsaRaActivity, youTubeSongItem: YouTubeSongItem)

        /**
         * Mirrors the model's updateSongList, but here the fourth list may be null.
         */
        fun showSongList(selroVex: SelroVexItem, list: List<SelroVexItem>, list2: List<YouTubeSongItem>,
                list3: List<YouTubeSongItem>, z: Boolean, list4: List<SelroVexItem>?)

        suspend fun showSearchResult(z: Boolean, i: Int, str: String?): Flow<BaseResponse2>

        suspend fun showSearchPage(str: String?, i: Int): Flow<MineToResult>

        fun showSongs(selroVexItem: SelroVexItem, list: List<SelroVexItem>, list2: List<YouTubeSongItem>,
                list3: List<YouTubeSongItem>, z: Boolean)

        /**
         * The activity passes its selroVexId as i and null as callBack, so it gets the pages
         * without the list detail.
         */
        fun showPages(i: Int, callBack: ((YouTubeSongListDetail?) -> Unit)?): Flow<PagingData<YouTubeSongItem>>
    }
}
