/*
 * Watches the room player's album state and reshapes the YouTube player UI for each state. Empty
 * states are dropped, and the video is cued for each remaining state. For a non-live video it
 * shows the play controls, wires the seek listener and starts a lifecycle-bound progress poller.
 * For a live stream or no video it hides the controls, clears the listener and drops the poller.
 */
package app.karaoke.youtube

import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.audio3.launchRepeatOnLifecycle
import app.live.room3.AlbumViewModel
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeState
import app.live.room3.YouTubeStatus
import app.youtube.YouTubePlayer2
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitViewCoroutine(
    private val fragment: YouTubeFragment,
    private val player: YouTubePlayer2,
) {
    suspend fun run() {
        // Returns without collecting anything if there is no room player or it has no album flow.
        val albumViewModel = LiveRoomFacade.INSTANCE.roomPlayer ?: return
        val albumState = albumViewModel.albumFlowHolder ?: return
        val stateFlow = PlayerStateFlow(albumState)
        val collector = PlaybackStateCollector(fragment, player)
        stateFlow.collect { collector.onState(it) }
    }

    /**
     * Wraps the source flow so that every collect routes its values through FilteringCollector
     * first.
     */
    private class PlayerStateFlow(private val flow: Flow<YouTubeState>) : Flow<YouTubeState> {
        override suspend fun collect(collector: FlowCollector<YouTubeState>) {
            flow.collect(FilteringCollector(collector))
        }

        // Passes on every state except the empty one.
        private class FilteringCollector(private val downstream: FlowCollector<YouTubeState>) : FlowCollector<YouTubeState> {
            override suspend fun emit(value: YouTubeState) {
                if (value != YouTubeState.EMPTY) {
                    downstream.emit(value)
                }
            }
        }
    }

    private class PlaybackStateCollector(
        private val fragment: YouTubeFragment,
        private val player: YouTubePlayer2,
    ) {
        suspend fun onState(state: YouTubeState) {
            val youTubeItem = state.youtube
            // With no video in the state, a zero buffering status is sent to the room, yet
            // processing goes on so the cue call gets a null id.
            if (youTubeItem == null) {
                YouTubeFragment.getRoomViewModel(fragment).sendMessage(YouTubeStatus.BufferingStatus(0F, null, false).toPlayerStatus(null))
            }
            val cueVideo = YouTubeFragment.cueVideo(
                fragment, player, youTubeItem?.youtubeId, 0f, !state.playing, 4
            )
            // When cueVideo returns false, the controls, listener and poller are left exactly as
            // they were.
            if (!cueVideo) {
                return
            }

            // Controls are shown only for a non-live video; a live stream and a missing video both
            // hide them.
            val showAsOverlay = (youTubeItem != null && !youTubeItem.isLive)
            // rootView2 marks one-time setup: the root view and the play/pause click listener are
            // attached only on the first overlay state.
            if (showAsOverlay && fragment.rootView2 == null) {
                fragment.rootView2 = fragment.findRootViewById(R.id.play_control)
                fragment.viewDelegate.setOnClickListener(R.id.play_pause_iv, ViewClickListener(player, 0))
            } else {
                // With no root yet, nothing has been set up to hide, so the rest is skipped.
                fragment.rootView2 ?: return
                fragment.setViewInvisible(R.id.play_control, !showAsOverlay)
            }
            val progressBar = fragment.findViewChecked<ProgressBar>(R.id.progress)
            val positionView = fragment.findViewChecked<TextView>(R.id.position_tv)
            val durationView = fragment.findViewChecked<TextView>(R.id.duration_tv)

            // The listener is set only if the progress view is a SeekBar, and it is cleared when
            // the overlay is hidden.
            val seekBar = progressBar as? SeekBar
            seekBar?.setOnSeekBarChangeListener(if (showAsOverlay) fragment.SeekListener(player, positionView) else null)
            // Cancelling the previous job first keeps at most one HandleProgressCoroutine polling;
            // a new one is launched, tied to the STARTED state, only for the overlay.
            fragment.pendingQueue?.cancel(null)
            fragment.pendingQueue = if (showAsOverlay) {
                fragment.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
                    HandleProgressCoroutine(progressBar, positionView, fragment, player, durationView).run(this)
                }
            } else {
                null
            }
        }
    }
}
