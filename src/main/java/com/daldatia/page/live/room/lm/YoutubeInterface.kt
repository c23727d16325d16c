/*
 * Declares a live room's song list contract, with YoutubeService bound as model and
 * YoutubeViewModel as presenter. The presenter loads, reorders and deletes items, and the model
 * adds and loads them; every call here is a suspend function that returns a Flow of the reply.
 */
package com.daldatia.page.live.room.lm

import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface

import app.chorus.BaseResponse2
import app.chorus.YoutubeSong
import app.chorus.YoutubeSongList

import kotlinx.coroutines.flow.Flow

import app.live.OperationKind
import app.live.YoutubeService

@MvpBinding(model = YoutubeService::class, presenter = YoutubeViewModel::class)
interface YoutubeInterface : MvpInterface {

    interface YoutubeView : MvpInterface.MvpView

    interface YoutubePresenter : MvpInterface.MvpAttacher<YoutubeModel, MvpInterface.MvpView?> {
        suspend fun loadItems(): Flow<YoutubeSongList>

        suspend fun reorderItems(list: List<Int>): Flow<BaseResponse2>

        suspend fun deleteItem(youtubeSong: YoutubeSong, i: Int): Flow<BaseResponse2>
    }

    interface YoutubeModel : MvpInterface.MvpPresenter {
        /**
         * Only songId is nullable; songSign, cacheAccount and operationType must be given.
         */
        suspend fun addItem(songId: Int?, songSign: String, cacheAccount: String, operationType: OperationKind): Flow<BaseResponse2>

        suspend fun loadItems(): Flow<YoutubeSongList>
    }
}
