/*
 * Answers each room event by sending this player's video and current position back to the room,
 * addressed to the event's roomUserId.
 */
package app.karaoke.youtube

import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeStatus
import app.youtube.YouTubePlayer2
import app.youtube.YouTubePlayer2.PlayerState

suspend fun YouTubePlayer2.collectUserEnter(fragment: YouTubeFragment) = fragment.run {
    LiveRoomFacade.INSTANCE.roomPlayer?.albumEventFlow?.collect {
        if (videoId.isEmpty()) return@collect
        val time = currentTime
        // A paused player is reported as a non-buffering BufferingStatus, and every other state as
        // PlayingStatus.
        val r = if (playerState.value == PlayerState.PAUSED) {
            YouTubeStatus.BufferingStatus(time, videoId, false)
        } else {
            YouTubeStatus.PlayingStatus(time, videoId)
        }
        YouTubeFragment.getRoomViewModel(fragment).sendMessage(r.toPlayerStatus(it.roomUserId), 2)
    }
}
