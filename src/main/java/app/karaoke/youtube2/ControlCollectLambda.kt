package app.karaoke.youtube2

import app.ads.FileUtils
import app.audio3.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ControlCollectLambda(private val flow: Flow<Int>, private val fragment: YouTubePlayerFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ControlCollector(scope, fragment))
    }

    class ControlCollector(private val scope: CoroutineScope, private val fragment: YouTubePlayerFragment) : FlowCollector<Int>{

        override suspend fun emit(value: Int) {
            fragment.applyControlFlags(value)
            // Codes 8 and 16 notify the room player with status 3 after the flag update, whichever
            // way flag 16 moved.
            when(value) {
                8, 16 -> {
                    fragment.roomViewModel.okeLivePlayer.onStatus(3)
                }
            }
            val youtubePlayerView = fragment.youtubePlayerView
            // Either flag alone keeps the player paused; it plays only when both 2 and 16 are
            // clear, so any other code still reapplies play or pause.
            if(!Utils.hasFlags(fragment.playbackStatus, 2) && !Utils.hasFlags(fragment.playbackStatus, 16)) {
                youtubePlayerView?.play()
            } else {
                youtubePlayerView?.pause()
            }
            // Code 4 waits 50 ms after play or pause has been applied before seeking to the shared
            // position with the new seek offset.
            if(value == 4) {
                kotlinx.coroutines.delay(50)
                fragment.seekToSynced()
            }
        }

    }
}
