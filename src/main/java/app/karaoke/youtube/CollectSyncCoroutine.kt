/*
 * Every five seconds while the scope is active, compares the player's position with the position
 * the last room status implies, and seeks when the two drift apart.
 */
package app.karaoke.youtube

import app.youtube.YouTubePlayer2
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun YouTubeFragment.collectSync(scope: CoroutineScope, youTubePlayer: YouTubePlayer2) =
    scope.run {
        while (isActive) {
            delay(5000)
            val statusUpdate = lastStatus
            // expected position: last reported time plus the seconds elapsed since that report
            val newTime: Float = if (statusUpdate != null) {
                (System.currentTimeMillis() - statusUpdate.timestamp) * 0.001f + statusUpdate.status.playbackRate
            } else {
                -1f
            }
            // Example: a status at 30.0 reported 5000 ms ago gives 35.0, and a player at 32.0 is
            // 3.0 off, above 2.5, so it seeks. Without a status, -1 fails the range check and no
            // seek happens.
            if (youTubePlayer.isPlaying &&
                (0f <= newTime && 0f < youTubePlayer.duration && newTime <= youTubePlayer.duration) &&
                abs(youTubePlayer.currentTime - newTime) > 2.5f
            ) {
                youTubePlayer.seekTo(newTime, true)
            }
        }
    }
