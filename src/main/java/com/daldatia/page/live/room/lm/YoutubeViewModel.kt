/*
 * The presenter behind the YouTube list screen loads, deletes and reorders songs. Each call
 * forwards to the model and wraps the resulting flow with safeFlowCollect.
 */
package com.daldatia.page.live.room.lm

import com.daldatia.base.MvvmViewModel
import app.chorus.YoutubeSong
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import app.audio3.toJson
import app.live.OperationKind

class YoutubeViewModel : MvvmViewModel<YoutubeInterface.YoutubeModel>(), YoutubeInterface.YoutubePresenter {

    override suspend fun loadItems() = model.loadItems().safeFlowCollect(progressTag = "common_progress_tag")

    /**
     * Deletion reuses model.addItem with OperationKind.DELETE, passing the song's id and
     * youtubeId.
     */
    override suspend fun deleteItem(
        item: YoutubeSong,
        index: Int,
    ) = model.addItem(
        songId = item.id,
        songSign = item.youtubeId,
        cacheAccount = "",
        operationType = OperationKind.DELETE,
    ).safeFlowCollect()

    // Sends the new order as a JSON map of id to its 1-based position.
    override suspend fun reorderItems(
        songIds: List<Int>,
    ) = flow<String> {
        // For example, ids [7, 3] become {7=1, 3=2}. The JSON is built on the IO dispatcher and
        // then sent to addItem with OperationKind.ORDER.
        val order = songIds.mapIndexed { index, id -> id to index + 1 }
            .toMap()
            .toJson()
        emit(order)
    }.flatMapConcat { newOrder ->
        model.addItem(1, "1", newOrder, OperationKind.ORDER)
    }.flowOn(Dispatchers.IO).safeFlowCollect()

}
