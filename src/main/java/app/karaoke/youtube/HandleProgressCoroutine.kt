/*
 * Polls the player in a loop while the given scope stays active, mirroring the video's duration
 * and current position onto a progress bar and two time labels; it starts from zero and writes to
 * a view only when its value has changed.
 */
package app.karaoke.youtube

import android.widget.ProgressBar
import android.widget.TextView
import app.youtube.YouTubePlayer2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class HandleProgressCoroutine(
    private val progressBar: ProgressBar,
    private val positionView: TextView,
    private val fragment: YouTubeFragment,
    private val player: YouTubePlayer2,
    private val durationView: TextView,
) {
    suspend fun run(scope: CoroutineScope) {
        progressBar.progress = 0
        positionView.text = YouTubeFragment.formatTime(fragment, 0)
        while (scope.isActive) {
            val liveDuration = player.getDuration().toInt()
            // Duration can change after playback starts, so max is checked on every pass rather
            // than set once.
            if (progressBar.max != liveDuration) {
                progressBar.max = liveDuration
                durationView.text = YouTubeFragment.formatTime(fragment, liveDuration)
            }
            // Position is left alone while paused or while the user drags the bar, so polling
            // never overwrites a seek in progress.
            if (player.isPlaying && !fragment.isSeeking) {
                val currentTime = player.getCurrentTime().toInt()
                if (progressBar.progress != currentTime) {
                    progressBar.progress = currentTime
                    positionView.text = YouTubeFragment.formatTime(fragment, currentTime)
                }
            }
            // The delay sets a poll of roughly 750 ms and is also where cancellation of the scope
            // ends the loop.
            delay(750L)
        }
    }

}
