/*
 * Connects a room's external-player hooks to the karaoke model. setRoom registers this object as
 * the room's player. open blocks the calling thread on a monitor until setSeatLocked or onDetach
 * signals it, and returns 0 only if the last setSeatLocked passed true. Before signalling,
 * setSeatLocked(true) sets up effects and sends the karaoke player's PCM buffers to the room. Seat
 * and mic changes reach the room through lifecycle-scoped coroutines, and close saves song
 * settings and finishes asynchronously.
 */
package com.daldatia.page.live.room.karaoke.compere

import app.audio2.KaraokePlayer
import app.audio2.AudioCallbacks
import app.audio3.AppConfig
import app.audio3.Logger2
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.launchInLifecycleScope
import app.karaoke.compere.KaraokeModel
import app.karaoke.compere.PlayKaraokeCoroutine
import app.live.room.RoomEventType
import app.live.room.lmOpenMicCoroutine
import app.live.room.lmSwitchModeCoroutine
import app.karaoke.compere.KaraokeLinkMicFragment
import app.live.room3.LiveRoomFacade
import app.live.room3.SeatRoster
import com.daldatia.page.live.room.RoomViewModel
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

open class KaraokeViewModel : KaraokeInterface.ViewModel() {
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private val lock = Object()
    /**
     * Holds the value from the last setSeatLocked call; onDetach leaves it unchanged, so open
     * reports whatever it held at that point.
     */
    private var ready: Boolean = false
    /**
     * Cleared at the start of each open and set by setSeatLocked or onDetach; the wait loop checks
     * it again after every wake-up.
     */
    private var signaled: Boolean = false
    private var room: RoomViewModel? = null

    fun setRoom(room: RoomViewModel?) {
        this.room = room
        room?.setExternalPlayer(this)
        pendingTip = "prepare_quietly"
    }

    override fun reset() {
        room?.setPlayerGain(-1)
    }

    override fun onDestroy2() {
        room?.setExternalPlayer(null)
        super.onDestroy2()
    }

    override fun open(source: String?, loopPlay: Boolean): Int {
        synchronized(lock) {
            // Cleared before reloadData so that a signal raised during the reload still ends the
            // wait instead of being lost.
            signaled = false
        }
        view.reloadData()
        synchronized(lock) {
            try {
                // 等待 setSeatLocked 或 onDetach 唤醒
                while (!signaled) {
                    lock.wait()
                }
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable(className3, "open", e)
            }
            Logger2.logInfo(className3, "wait open over.")
        }
        // 0 if the most recent setSeatLocked passed true, otherwise 1; a thrown wait exception
        // falls through to here too.
        return if (ready) 0 else 1
    }

    override fun start(): Int {
        (view as KaraokeLinkMicFragment?)?.run {
            launchInLifecycleOwnerScope(block = PlayKaraokeCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }
        return 0
    }

    override fun close(): Int {
        launchInLifecycleScope {
            // Failures while saving settings or finishing are caught and logged; close() runs
            // them asynchronously and always returns 0.
            runCatching {
                val model = model
                model.saveSongSetting(model.player)
            }.onFailure { Logger2.logErrorWithThrowable(className3, "close", it) }
            runCatching {
                finish()
            }.onFailure { Logger2.logErrorWithThrowable(className3, "close", it) }
        }
        return 0
    }

    override fun onDetach() {
        // Wakes a pending open even if setSeatLocked never arrives, so open does not stay blocked
        // after detach.
        synchronized(lock) {
            signaled = true
            lock.notifyAll()
        }
        super.onDetach()
    }

    override fun seatCountFlow(): Flow<Int> {
        return model.observeIndex()
    }

    override fun updateSeat(seat: Int, type: SeatRoster.MicRequestType) {
        launchInLifecycleScope {
            val value = type.value
            // The room's microphone model and mode switch change only once the seat fetch emits,
            // both using the request type's numeric value.
            model.fetchSeatInfo(seat, value.toInt()).collectSafety {
                LiveRoomFacade.INSTANCE.roomInfo?.microphoneModel = value.toInt()
                room?.run {
                    val microphone = type.value
                    launchInLifecycleScope {
                        lmSwitchModeCoroutine(this@run, microphone)
                    }
                }
            }
        }
    }

    /**
     * Records locked as ready and wakes open, but only after the effects, PCM listener and pause
     * effect are set up, so open returns with the player already wired.
     */
    override fun setSeatLocked(locked: Boolean) {
        if (locked) {
            if (model.isCompereHost()) {
                // Host path: with first seat 0 and not locked, isSeatAvailable(null) applies the
                // open state and sends the mic state.
                if (firstSeat == 0 && !isLocked) {
                    isSeatAvailable(null)
                }
            } else {
                if (firstSeat == 0) {
                    setEffect(1, 50)
                }
            }
            // 将播放器的 PCM 数据转发给房间
            val callbacks = object : AudioCallbacks.BufferListener {
                override fun onBuffer(buffer: ByteBuffer) {
                    room?.pushAudioBuffer(buffer)
                }
            }
            val player = (model as KaraokeModel).player
            // Once attached, every PCM buffer from the karaoke player is pushed to the room
            // through pushAudioBuffer.
            if (player != null) {
                (player as KaraokePlayer).pcmListener = callbacks
            }
            if (canPause()) {
                room?.adjustPlayerEffect(2f, 2)
            }
        }
        ready = locked
        synchronized(lock) {
            signaled = true
            lock.notifyAll()
        }
    }

    /**
     * Example: mic 1 sets effect (10, 1), sends state 1 and returns false. mic 0 or 2 sets (10,
     * 0), sends 2 and returns true. Any other number sets (10, 0) but sends 1 and returns false.
     * null follows !isLocked for both values.
     */
    override fun isSeatAvailable(mic: Int?): Boolean {
        val open = when (mic) {
            null -> !isLocked
            1 -> false
            else -> true
        }
        val value = when (mic) {
            null -> open
            0, 2 -> true
            else -> false
        }
        setEffect(10, if (open) 0 else 1)
        room?.run {
            // Only non-hosts with an explicit mic raise LmOpenMic, passing the inverse of the
            // returned value.
            if (!this@KaraokeViewModel.model.isCompereHost() && mic != null) {
                onKaraokeEvent(RoomEventType.LmOpenMic, !value)
            }
            val uid = AppConfig.getUserId()
            val microphone = if (value) 2 else 1
            launchInLifecycleScope {
                lmOpenMicCoroutine(this@run, uid, microphone.toByte())
            }
        }
        return value
    }
}
