/*
 * Plays a recording as two sources kept in step: a MediaPlayer streams the audio from mp3Url while
 * an embedded YouTube player shows the video. prepare builds the audio player asynchronously.
 * onPrepared adopts it, loads the video and starts a loop that resyncs the two every two seconds.
 * Video state callbacks start, pause and complete the audio, while audio buffering pauses and
 * resumes the video. release cancels the loop and frees both players.
 */
package com.daldatia.page.online.player

import android.media.MediaPlayer
import android.util.Size
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import app.bubble.CallbackAdapter
import com.daldatia.widget.youtubex.YouTubePlayer
import com.lorvevo.app.kge.context.HeroApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import player.PlayerRecordInfo
import app.player2.PlayerBase
import app.player2.PlayerState
import app.youtube.BridgeEvents
import app.youtube.YouTubePlayer2
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class PlayerMultiTrack(recordInfo: PlayerRecordInfo) : PlayerBase(recordInfo),
    BridgeEvents, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnInfoListener, CoroutineScope, DefaultLifecycleObserver {

    companion object {
        private const val DELAY_INTERVAL = 2 * 1000L
        // Largest allowed drift in ms between the video and the audio track before resyncing
        private const val CORRECT_SYNC_INTERVAL = 1500L
    }
    /**
     * Created on first access, such as getView, with the application context.
     */
    private val youTubePlayerHolder = lazy { YouTubePlayer(HeroApplication.getInstance()) }
    val youTubePlayer: YouTubePlayer
        get() = youTubePlayerHolder.value

    override fun getView(): View = youTubePlayer

    /**
     * Set only on the first PLAYING event; until then every video command is skipped.
     */
    private var youtubeController: YouTubePlayer2? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the player between prepare and onPrepared, so release can free it mid-preparation.
     */
    private var preparingPlayer: MediaPlayer? = null
    /**
     * release destroys the YouTube view only if onPrepared loaded it.
     */
    private var youTubeLoaded = false

    /**
     * Duration and position come from the audio track and are 0 before onPrepared.
     */
    override fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    /**
     * Milliseconds added to video seeks only. For example, offset 3000 and seekTo(2000) move the
     * video to 5.0 s and the audio to 2000 ms.
     */
    @JvmField
    var startOffset = 0

    override fun seekTo(position: Int) {
        // When this check fails, neither player moves.
        if (!PlayerController.instance.checkMultiTrackSupport()) return
        youtubeController?.seekTo((startOffset + position) * 0.001f, true)
        mediaPlayer?.seekTo(position)
    }

    override fun stop() {
        youtubeController?.stop(false)
        mediaPlayer?.stop()
        postState(PlayerState.Stopped)
    }

    override fun togglePlayPause() {
        if (isPlaying()) {
            youtubeController?.pause()
        } else {
            play()
        }
    }

    /**
     * Reports the video's state, not the audio's.
     */
    override fun isPlaying(): Boolean {
        return youTubePlayer.isPlaying
    }
    override fun pause() {
        youtubeController?.pause()
    }

    override fun onPlayerStateChange(state: YouTubePlayer2.PlayerState?) {
        when (state) {
            YouTubePlayer2.PlayerState.PLAYING -> {
                // The first PLAYING event adopts the controller and posts the fixed size and
                // Prepared exactly once.
                if (youtubeController == null) {
                    youtubeController = youTubePlayer
                    sizeLiveData.value.postValue(Size(1600, 900))
                    postState(PlayerState.Prepared)
                }

                // The guard avoids restarting audio that is already running.
                if (!isMediaPlaying) {
                    mediaPlayer?.start()
                }

                postState(PlayerState.Playing)
            }
            YouTubePlayer2.PlayerState.PAUSED -> {
                if (isMediaPlaying) {
                    mediaPlayer?.pause()
                }

                postState(PlayerState.Paused)
            }
            YouTubePlayer2.PlayerState.ENDED -> {
                // A finished video reuses the audio completion path.
                onCompletion(mediaPlayer)
            }
            YouTubePlayer2.PlayerState.BUFFERING -> {
                if (isMediaPlaying) {
                    mediaPlayer?.pause()
                }

                postState(PlayerState.Buffering)
            }
            else -> {}
        }
    }

    val isMediaPlaying: Boolean
        get() {
            return mediaPlayer?.isPlaying ?: false
        }

    override fun onCompletion(player: MediaPlayer?) {
        if (isMediaPlaying) mediaPlayer?.pause()
        youtubeController?.pause()
        // Rewinds both tracks through seekTo, so the video returns to startOffset.
        seekTo(0)
        postState(PlayerState.Complete)
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        postState(PlayerState.Error)
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true
    }

    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Audio buffering pauses the video until buffering ends, keeping the video from running
        // ahead.
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                youtubeController?.play()
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                youtubeController?.pause()
            }
        }
        return false
    }

    override fun onPrepared(preparedPlayer: MediaPlayer?) {
        mediaPlayer = preparedPlayer
        preparingPlayer = null
        youTubeLoaded = true
        // Video callbacks are registered only once the audio exists for them to drive.
        youTubePlayer.addListener(this)
        youTubePlayer.load(true, CallbackAdapter(this, 4))

        // Periodically realign the audio track with the video position
        this.launch {
            while (isActive) {
                delay(DELAY_INTERVAL)
                if (isMediaPlaying && youTubePlayer.isPlaying) {
                    youtubeController?.apply {
                        mediaPlayer?.run {
                            // For example, video at 12.4 s gives 12400. With the audio at 10500
                            // the gap is 1900, over 1500, so seekTo(12400) moves both players.
                            val time = (this@apply.currentTime * 1000).toInt()
                            if (CORRECT_SYNC_INTERVAL < abs(time - this.currentPosition)) {
                                this@PlayerMultiTrack.seekTo(time)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun play() {
        if (!PlayerController.instance.checkMultiTrackSupport()) return
        youtubeController?.play()
    }

    override fun prepare() {
        // Listeners are attached before prepareAsync so no callback is missed.
        preparingPlayer = MediaPlayer().apply {
            setOnCompletionListener(this@PlayerMultiTrack)
            setOnErrorListener(this@PlayerMultiTrack)
            setOnPreparedListener(this@PlayerMultiTrack)
            setOnInfoListener(this@PlayerMultiTrack)
            setDataSource(recordInfo.mp3Url)
            prepareAsync()
        }
    }

    override fun onPlayerError(error: YouTubePlayer2.PlayerError) {
        postState(PlayerState.Error)
    }

    override fun release() {
        // Cancelling the scope's Job ends the sync loop before its players are freed.
        cancel()
        youtubeController = null
        if (youTubeLoaded) {
            youTubeLoaded = false
            youTubePlayer.destroy()
        }

        mediaPlayer?.let {
            // The field is cleared first so later calls stop reaching a released player.
            mediaPlayer = null
            if (it.isPlaying) {
                it.stop()
            }
            it.reset()
            it.release()
        }

        preparingPlayer?.let {
            preparingPlayer = null
            it.release()
        }
    }

    /**
     * The sync loop runs on the main thread, where the players are released.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

}
