/*
 * Keeps the player in line with the room's playback position: after a first 5-second wait, it
 * checks every 5 seconds and seeks whenever the drift passes 2.5 seconds. It stops once the scope
 * is no longer active.
 */
package app.karaoke.youtube2

import app.ads.FileUtils
import app.init.CommonUtils
import app.live.room3.LiveRoomFacade
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class SyncCollectLambda(private val fragment: YouTubePlayerFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (!CommonUtils.isScopeActive(scope)) {
            return
        }
        kotlinx.coroutines.delay(5_000)
        do {
            val youtubePlayerView = fragment.youtubePlayerView
            if (youtubePlayerView != null && fragment.isPlaying && 0L < youtubePlayerView.duration) {
                // Re-sync when the player drifts more than 2.5 seconds from the room position
                if (2.5f < abs(fragment.msToSeconds(youtubePlayerView.currentTime) - (fragment.msToSeconds(LiveRoomFacade.INSTANCE.getPlaybackPositionMs()) + fragment.seekOffset))) {
                    // For example, a player at 100 s against a room position of 96 s plus an
                    // offset of 1 is 3 s apart, so it seeks.
                    fragment.seekToSynced(0.5f)
                }
            }

            if (!CommonUtils.isScopeActive(scope)) {
                return
            }
            kotlinx.coroutines.delay(5_000)
        } while (true)
    }
}
