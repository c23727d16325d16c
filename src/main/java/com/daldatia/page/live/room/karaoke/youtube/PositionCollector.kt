/*
 * For each value from the room player's album event flow, it reads the video position, converts it
 * to seconds and sends a BufferingStatus when positionState is 2 or a PlayingStatus otherwise,
 * addressed to that value's roomUserId.
 */
package com.daldatia.page.live.room.karaoke.youtube

import kotlinx.coroutines.flow.FlowCollector
import app.live.room3.YouTubeStatus.BufferingStatus
import app.live.room3.YouTubeStatus.PlayingStatus
import app.live.room.RoomUser2

class PositionCollector<T>(private val viewModel: KaraokeViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a RoomUser2 throws ClassCastException and ends the collection.
        val user = value as RoomUser2
        val position = (viewModel.model as KaraokeInterface.YoutubeKaraokeModelBase).run {
            currentPosition
        } / 1000f
        val status = when (viewModel.positionState.value) {
            2 -> BufferingStatus(position, null, false)
            else -> PlayingStatus(position, null)
        }
        viewModel.roomViewModel?.sendMessage(status.toPlayerStatus(user.roomUserId), 2)
    }
}
