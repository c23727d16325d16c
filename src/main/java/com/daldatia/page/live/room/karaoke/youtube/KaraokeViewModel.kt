/*
 * Connects a YouTube karaoke player to a live room by registering itself as the room's external
 * player and forwarding player audio, state changes and positions to the RoomViewModel as messages
 * and gain changes. Each state change goes through onPlayerStateChanged into positionState, which
 * observeState and PositionCollector read. In room mode, onStop2 pauses the video and starts a
 * timed job that ends the song, and onStart2 cancels that job and resumes playback. While
 * roomViewModel is null, every room call is skipped through safe calls. The model is cast to the
 * YouTube model base or KaraokePresenter, so a model of another type throws ClassCastException.
 */
package com.daldatia.page.live.room.karaoke.youtube

import app.audio2.AudioCallbacks.BufferListener
import com.daldatia.page.live.room.RoomViewModel
import com.lorvevo.app.kge.R
import java.nio.ByteBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.live.room3.LiveRoomFacade
import app.live.room3.YouTubeStatus.BufferingStatus
import app.live.room3.YouTubeStatus.FinishedStatus
import app.live.room3.YouTubeStatus.PlayingStatus
import app.live.room.RoomEventType
import app.live.room.RoomMessage
import app.karaoke.youtube3.KaraokePresenter
import kotlinx.coroutines.delay
import app.karaoke.youtube3.YoutubeKaraokeFragment
import app.audio3.Logger2
import app.audio3.launchInLifecycleScope
import app.live.room2.ErrorAwareViewModel

class KaraokeViewModel : KaraokeInterface.ViewModel(), ErrorAwareViewModel {
    // Set only through setRoomViewModel below, which registers the model too: a private setter
    // has no JVM method, so the two do not clash (kapt's stubs ignored the @set:JvmName).
    var roomViewModel: RoomViewModel? = null
        private set
    var collectJob: Job? = null
    var resumeOnStart = false
    /**
     * Holds -1 until the first onPlayerStateChanged, and seekTo and PositionCollector compare it
     * to 2 to choose which status to send.
     */
    val positionState: MutableStateFlow<Int> by lazy { MutableStateFlow(-1) }
    /**
     * This flag and wasPaused are set by states 3 and 2, so the next state 1 sends one matching
     * message and then clears the flag.
     */
    var wasBuffering = false
    var wasPaused = false

    override fun observeState(): Flow<Int> = positionState

    override fun play() {
        (model as KaraokeInterface.YoutubeKaraokeModelBase).run {
            playerView.play()
        }
    }

    override fun pause3() {
        (model as KaraokeInterface.YoutubeKaraokeModelBase).run {
            pauseVideo()
        }
    }

    override fun onStart2() {
        super.onStart2()
        if (resumeOnStart) {
            launchInLifecycleScope {
                // Cancels the timer from onStop2 so finish() does not run after the user returns,
                // and nulls the job so the next onStop2 starts a new one.
                collectJob?.cancel()
                collectJob = null
            }
            resumeOnStart = false
            // Plays again what onStop paused.
            (model as KaraokeInterface.YoutubeKaraokeModelBase).run {
                playerView.play()
            }
        }
    }

    override fun seekTo(position: Int) {
        (model as KaraokeInterface.YoutubeKaraokeModelBase).run {
            seekVideo(position.toLong())
        }
        // The position is converted from milliseconds to seconds, so 45000 is sent as 45.0. The
        // first argument is 2 when positionState is 2 and 1 otherwise.
        roomViewModel?.sendMessage(
            FinishedStatus(
                if (positionState.value == 2) 2 else 1, position / 1000f, null
            ).toPlayerStatus(null)
        )
    }

    fun setRoomViewModel(viewModel: RoomViewModel?) {
        roomViewModel = viewModel
        roomViewModel?.setExternalPlayer(this)
        pendingTip = "prepare_quietly"
        // Each call launches a new collector, so a second call makes the room get position updates
        // twice.
        collectEnterRoom()
    }

    override fun onStop2() {
        if ((view as YoutubeKaraokeFragment).isRoomMode()) {
            resumeOnStart = true
            // Sets the same gain as state 3; the following state 1 then restores it with gain 6,
            // and reset sets it to -1.
            roomViewModel?.setPlayerGain(5)
            roomViewModel
                ?.sendMessage(RoomMessage(4, position.toFloat()))
            (model as KaraokeInterface.YoutubeKaraokeModelBase).run {
                playerView.pause()
            }
            // Ends the song if the app stays in the background past the room's time limit.
            collectJob = launchInLifecycleScope {
                // The time limit is read in seconds and multiplied by 1000, so 30 becomes 30000
                // ms. Without room info the duration is 0, and finish() runs with no wait.
                val duration =
                    (LiveRoomFacade.INSTANCE.getRoomInfo()?.maxSingClientTimeOut ?: 0) * 1000L
                delay(duration)
                finish()
                // Cleared so the next onStart2 does not try to play a song that has already ended.
                resumeOnStart = false
                roomViewModel?.let {
                    it.model.dispatchEvent(
                        RoomEventType.Alert,
                        getString3(R.string.app_k_room_youtube_015_2)
                    )
                }
                Logger2.logInfo(className3, "reach maxSingClientTimeOut $duration")
            }
        }
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(className3, "onStop: ")
        }
    }

    // The room view's stopPlayback ends the song, as close does.
    override fun stop() {
        finish()
    }

    // After a playback error (errors.ErrorHandler) the song ends, as the background time limit
    // ends it, and the room moves on.
    override fun onSwitchSong() {
        finish()
    }

    override fun reset() {
        roomViewModel?.setPlayerGain(-1)
    }

    override fun onDestroy2() {
        roomViewModel?.setExternalPlayer(null)
        super.onDestroy2()
    }

    override fun close(): Int {
        // Returns 0 at once. finish() runs later in the lifecycle scope, and runCatching swallows
        // any exception it throws.
        launchInLifecycleScope {
            runCatching { finish() }
        }
        return 0
    }

    override fun open(url: String?, useCache: Boolean): Int {
        // roomViewModel is read on each buffer, so buffers that arrive while it is null are
        // dropped.
        val listener = object : BufferListener {
            override fun onBuffer(buffer: ByteBuffer) {
                roomViewModel?.pushAudioBuffer(buffer)
            }
        }
        (model as KaraokePresenter).setListener(listener)
        // The player effect is adjusted only when canPause() is true.
        if (canPause()) {
            roomViewModel?.adjustPlayerEffect(2f, 2)
        }
        return 0
    }

    override fun start(): Int {
        startRecording()
        return 0
    }

    override fun onPlayerStateChanged(state: Int, extra: Int) {
        // Set before any branching, so observers see every state, even the ones resumeOnStart
        // keeps from the room.
        positionState.value = state
        if ((view as YoutubeKaraokeFragment).isRoomMode()) {
            // While resumeOnStart is true, state changes send nothing to the room and are not
            // passed to super.
            if (!resumeOnStart) {
                when (state) {
                    // States 3 and 2 are not passed to super; only state 1 and other states reach
                    // it.
                    3 -> {
                        roomViewModel?.setPlayerGain(5)
                        roomViewModel?.sendMessage(
                            RoomMessage(
                                4,
                                position.toFloat()
                            )
                        )
                        wasBuffering = true
                    }
                    2 -> {
                        roomViewModel
                            ?.sendMessage(BufferingStatus(position.toFloat(), null, false).toPlayerStatus(null))
                        wasPaused = true
                    }
                    1 -> {
                        if (wasBuffering) {
                            wasBuffering = false
                            roomViewModel?.sendMessage(
                                RoomMessage(
                                    3,
                                    position.toFloat()
                                )
                            )
                            roomViewModel?.setPlayerGain(6)
                        }
                        if (wasPaused) {
                            wasPaused = false
                            roomViewModel?.sendMessage(
                                PlayingStatus(position.toFloat(), null).toPlayerStatus(null)
                            )
                        }
                        super.onPlayerStateChanged(state, extra)
                    }
                    else -> {
                        super.onPlayerStateChanged(state, extra)
                    }
                }
            }
        } else {
            super.onPlayerStateChanged(state, extra)
        }
    }

    fun collectEnterRoom() {
        // Collection stops quietly if there is no room player.
        launchInLifecycleScope {
            (LiveRoomFacade.INSTANCE.roomPlayer ?: return@launchInLifecycleScope)
                .albumEventFlow
                .collect(PositionCollector(this@KaraokeViewModel))
        }
    }
}
