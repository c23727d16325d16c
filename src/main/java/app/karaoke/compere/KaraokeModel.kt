/*
 * Runs the host's side of karaoke: bindPlayer hooks the player's live track to the background
 * accompaniment manager and its monitor track to the interactive sound effect manager, and
 * registers this model for their callbacks. All of that happens only when the current user is the
 * compere host, and onDetachedCleanup undoes it under the same check. Monitor, headset and record
 * results are copied into the room config. Score callbacks are re-sent as their index on a shared
 * flow, and sound effect callbacks switch monitor playback on and off.
 */
package app.karaoke.compere

import app.audio2.AudioCallbacks
import app.audio2.KaraokePlayer
import app.audio3.HeroCommonManager
import app.audio3.Utils
import app.chorus.BaseResponse2
import app.karaoke.accompaniment.BackgroundAccompanimentManager
import app.karaoke.accompaniment.OffsetChangeListener
import app.live.room.RoomModel
import app.soundeffect.InteractiveSoundEffectManager
import check.RecordData
import com.daldatia.page.live.room.karaoke.compere.KaraokeInterface
import com.welrafen.kaudio.KAudio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 房主家的伴奏与监听模块
 */
class KaraokeModel : KaraokeInterface.CompereKaraokeBase(), OffsetChangeListener,
    InteractiveSoundEffectManager.PlaybackListener {

    // 评分回调时发出的 index
    private val scoreChannel by lazy { MutableSharedFlow<Int>() }

    /**
     * Only the host registered the manager callbacks in bindPlayer, so only the host clears them.
     * Temp files are cleaned for every role before the base cleanup runs.
     */
    override fun onDetachedCleanup() {
        if (isCompereHost()) {
            BackgroundAccompanimentManager.run { release(); callback = null }
            InteractiveSoundEffectManager.listener = null
        }
        HeroCommonManager.INSTANCE.cleanKaraokeTempFiles()
        super.onDetachedCleanup()
    }

    override fun onFinished() {
        (player as KaraokePlayer?)?.setMonitorPlaying(false)
    }

    override fun updateMonitorFlag(enabled: Boolean) {
        super.updateMonitorFlag(enabled)
        if (!isCompereHost()) return
        // Each write is skipped when roomConfig is null.
        launch {
            RoomModel.companion.roomConfig?.earInfo = KAudio.getProductName()
            RoomModel.companion.roomConfig?.hasEar = KAudio.getDeviceType()
            RoomModel.companion.roomConfig?.erBack = if (enabled) 1 else 0
            // The result is 0 with no headset, 2 for USB audio and 1 for any other headset, so a
            // wired non-USB headset gives 1.
            RoomModel.companion.roomConfig?.handsetType =
                if (!recordInfo.headsetOn) 0 else {
                    if (KAudio.isUsbAudio()) 2 else 1
                }
        }
    }

    /**
     * Non-host users never write score or sing time into the room config.
     */
    override fun onRecordDataUpdated(recordData: RecordData) {
        if (!isCompereHost()) return
        RoomModel.companion.roomConfig?.score = recordData.score
        RoomModel.companion.roomConfig?.singTime = recordData.singTime
    }

    /**
     * scoreChannel has no replay, so indices emitted while nobody collects are lost.
     */
    override fun observeIndex(): Flow<Int> {
        return scoreChannel
    }

    override fun fetchSeatInfo(index: Int, seatId: Int): Flow<BaseResponse2> {
        return repository.requestSeatInfo(index, deviceId, seatId)
    }

    override fun bindPlayer(player: AudioCallbacks) {
        super.bindPlayer(player)
        if (isCompereHost()) {
            val monitorManager = InteractiveSoundEffectManager.INSTANCE
            // After this cast, player is used as a KaraokePlayer for the rest of the block.
            if (Utils.isNotNull((player as KaraokePlayer).liveTrack)) {
                player.liveTrack?.bufferListener = BackgroundAccompanimentManager
            }
            BackgroundAccompanimentManager.callback = this
            InteractiveSoundEffectManager.listener = this
            // The monitor manager is stopped before it becomes the monitor track's buffer
            // listener.
            monitorManager.stop()
            if (Utils.isNotNull(player.monitorTrack)) {
                player.monitorTrack?.bufferListener = monitorManager
            }
            player.setMonitorLevels(16000, 1)
        }
    }

    /**
     * The host gets mode 3 and everyone else gets mode 1.
     */
    override fun getTuningMode(): Int {
        if (isCompereHost()) {
            return 3
        }
        return 1
    }

    /**
     * Passes the accompaniment's sample rate and channel count to the live track. Nothing happens
     * when player or liveTrack is null.
     */
    override fun onOffsetChanged(sampleRateInHz: Int, channels: Int) {
        (player as KaraokePlayer?)?.let {
            if (Utils.isNotNull(it.liveTrack)) {
                it.liveTrack?.setBackgroundAccompanimentInfo(sampleRateInHz, channels)
            }
        }
    }

    override fun onScoreData(
        type: Int,
        many: Boolean,
        timeStart: Long,
        timeEnd: Long,
        pitch: Int,
        score: Int,
        index: Int
    ) {
        // The base handling runs first. The index is emitted in a new coroutine because emit can
        // suspend while collectors receive it.
        super.onScoreData(type, many, timeStart, timeEnd, pitch, score, index)
        launch {
            scoreChannel.emit(index)
        }
    }

    /**
     * Mirrors onFinished: a new sound effect (onStopped) plays the monitor track, its end pauses it.
     */
    override fun onStopped() {
        (player as KaraokePlayer?)?.setMonitorPlaying(true)
    }
}
