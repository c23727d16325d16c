package app.karaoke.youtube

import android.view.View
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeStatus
import app.youtube.YouTubePlayer2
import com.daldatia.network.isBuffering
import xi.collectIn

suspend fun YouTubeFragment.collectStatus(youTubePlayer: YouTubePlayer2) {
    LiveRoomFacade.getRoomPlayer()?.albumStateFlow?.collectIn { status ->
        if (status != YouTubeStatus.UnstartedStatus) {
            lastStatus = YouTubeFragment.StatusUpdate(status)
        }
        val youtubeId = status.youtubeId
        // A different id, including null or empty, cues the new video instead of applying pause or
        // play to the old one.
        if (youTubePlayer.videoId != youtubeId) cueVideo(youTubePlayer, youtubeId, status.playbackRate)
        else if (!youtubeId.isNullOrEmpty()) {
            when (status.extraCode) {
                1 -> {
                    youTubePlayer.pause()
                }
                2 -> {
                    youTubePlayer.play()
                }
            }
            if (status is YouTubeStatus.FinishedStatus) youTubePlayer.seekTo(status.playbackRate)
            // The pausing label shows only for extra code 2 while not buffering; any other code
            // hides it.
            pausingText.visibility =
                if (status.extraCode == 2 && !status.isBuffering()) View.VISIBLE else View.GONE
        }
    }
}
