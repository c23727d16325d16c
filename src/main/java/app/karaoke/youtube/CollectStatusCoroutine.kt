/*
 * Mirrors the room's shared playback state onto the local player. Each state from the room
 * player's album state flow is saved in lastStatus. It then either cues a different video, or, for
 * the same non-empty video, plays, pauses or seeks and shows or hides the pausing label.
 */
package app.karaoke.youtube

import android.view.View
import android.widget.TextView
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeStatus
import app.youtube.YouTubePlayer2

suspend fun YouTubeFragment.collectStatus(youTubePlayer: YouTubePlayer2) {
    LiveRoomFacade.INSTANCE.roomPlayer?.albumStateFlow?.collect { status ->
        if (status != YouTubeStatus.UnstartedStatus.INSTANCE) {
            lastStatus = YouTubeFragment.StatusUpdate(status, 0L, 2)
        }
        val youtubeId = status.youtubeId
        if (youTubePlayer.videoId != youtubeId) YouTubeFragment.cueVideo(this, youTubePlayer, youtubeId, status.playbackRate, null, 8)
        else if (!youtubeId.isNullOrEmpty()) {
            when (status.extraCode) {
                1 -> {
                    youTubePlayer.play()
                }
                2 -> {
                    youTubePlayer.pause()
                }
            }
            if (status is YouTubeStatus.FinishedStatus) youTubePlayer.seekTo(status.playbackRate, true)
            (_pausingText.value as TextView).visibility =
                if (status.extraCode == 2 && !status.isBuffering()) View.VISIBLE else View.GONE
        }
    }
}
