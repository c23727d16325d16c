/*
 * Reacts to each player state change, and which way it acts depends on showPreparing. When
 * showPreparing is set, the player reports its own state to the room: PLAYING sends PlayingStatus,
 * PAUSED or BUFFERING sends BufferingStatus, and ENDED clears the room's current item. When it is
 * not set, the player follows the room instead, pausing itself if lastStatus is buffering.
 */
package app.karaoke.youtube

import android.view.View
import app.audio3.Logger2
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeStatus
import app.youtube.YouTubePlayer2
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.Flow

suspend fun Flow<YouTubePlayer2.PlayerState>.handlePlayState(
    fragment: YouTubeFragment,
    youTubePlayer: YouTubePlayer2
) = fragment.run {
    collect { state ->
        when (state) {
            YouTubePlayer2.PlayerState.PLAYING -> {
                // The video group is hidden on every PLAYING state, whether or not showPreparing
                // is set.
                viewDelegate.setVisibility(R.id.video_group, View.INVISIBLE)
                if (showPreparing) {
                    val r = YouTubeStatus.PlayingStatus(
                        youTubePlayer.currentTime,
                        youTubePlayer.videoId
                    )
                    YouTubeFragment.getRoomViewModel(this).sendMessage(r.toPlayerStatus(null))
                } else {
                    // Otherwise a player that starts while the room last reported buffering is
                    // paused to match the room.
                    val oldStatus = lastStatus?.status
                    if (oldStatus is YouTubeStatus.BufferingStatus) {
                        youTubePlayer.pause()
                    }
                }
            }
            YouTubePlayer2.PlayerState.PAUSED, YouTubePlayer2.PlayerState.BUFFERING -> {
                if (showPreparing) {
                    val r = YouTubeStatus.BufferingStatus(
                        youTubePlayer.currentTime,
                        youTubePlayer.videoId,
                        state == YouTubePlayer2.PlayerState.BUFFERING
                    )
                    YouTubeFragment.getRoomViewModel(this).sendMessage(r.toPlayerStatus(null))
                }
            }
            YouTubePlayer2.PlayerState.ENDED -> {
                if (showPreparing) {
                    LiveRoomFacade.INSTANCE.roomPlayer?.clearIfCurrent(null)
                }
            }
            else -> Logger2.logDebug(TAG, "onStateChange $state")
        }
        // Runs after every state while showPreparing is set, so ENDED and merely logged states
        // deselect the play/pause icon.
        if (showPreparing) {
            val showPlay =
                state == YouTubePlayer2.PlayerState.PLAYING || state == YouTubePlayer2.PlayerState.BUFFERING
            viewDelegate.setSelected(R.id.play_pause_iv, showPlay)
        }
    }
}
