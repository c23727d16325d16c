package app.karaoke.youtube2

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeStatus
import kotlinx.coroutines.CoroutineScope

class StatusCollectLambda(private val fragment: YouTubePlayerFragment) {

    suspend operator fun invoke() {
        fragment.youtubePlayerView?.visibility = View.VISIBLE

        // Collection restarts on each STARTED and is cancelled on STOPPED.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StatusFlowCollector(fragment).invoke(this)
        }
    }

    class StatusFlowCollector(private val fragment: YouTubePlayerFragment) {

        suspend operator fun invoke(scope: CoroutineScope) {
            // Trigger the flow and start listening for values.
            // Note that this happens when lifecycle is STARTED and stops
            // collecting when the lifecycle is STOPPED
            LiveRoomFacade.INSTANCE.roomPlayer?.albumStateFlow?.let { albumStateFlow ->
                albumStateFlow.collect {
                    StatusStateCollector(fragment).invoke(it)
                }
            }
        }
    }

    class StatusStateCollector(private val fragment: YouTubePlayerFragment) {

        suspend operator fun invoke(it: YouTubeStatus) {
            // New value received
            if(it !is YouTubeStatus.UnstartedStatus) fragment.seekOffset = it.playbackRate - fragment.msToSeconds(LiveRoomFacade.INSTANCE.getPlaybackPositionMs())
            // Throws if the layout has no pausing text, before any code is emitted.
            fragment.pausingText.visibility = if(2 == it.extraCode) View.VISIBLE else View.GONE
            // Extra codes 1 and 2 map straight onto the control codes that clear or set flag 2.
            when (it.extraCode) {
                1 -> fragment.statusFlow.emit(1)
                2 -> fragment.statusFlow.emit(2)
            }
            // A finished status also sends code 4, after any extra code, so the offset reset
            // follows the play or pause update.
            if(it is YouTubeStatus.FinishedStatus) {
                fragment.statusFlow.emit(4)
            }
        }
    }
}
