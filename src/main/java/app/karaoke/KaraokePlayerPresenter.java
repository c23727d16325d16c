/*
 * Connects a bound KaraokePlayer to the background accompaniment and interactive sound effect
 * singletons, and copies score, sing time and monitor details into the room's RoomLog. bindPlayer
 * does the wiring. In full karaoke, the live track's buffer listener becomes the accompaniment
 * manager, and this presenter becomes that manager's callback. In every mode, the monitor track
 * feeds the sound effect manager. onDetachedCleanup undoes the same links under the same
 * condition. onFinished and onStopped set the player's monitor playing flag to false and true.
 * updateMonitorFlag hands the room log work to UpdateMonitorCoroutine, launched in this
 * presenter's own coroutine scope.
 */
package app.karaoke;

import app.audio2.AudioCallbacks;
import app.audio2.KaraokePlayer;
import app.audio3.HeroCommonManager;
import app.audio3.Utils;
import app.karaoke.accompaniment.BackgroundAccompanimentManager;
import app.karaoke.accompaniment.OffsetChangeListener;
import app.live.room.RoomLog;
import app.live.room.RoomModel;
import app.soundeffect.InteractiveSoundEffectManager;

import check.RecordData;

import com.daldatia.page.live.room.karaoke.normal.KaraokeInterface;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Objects;

public final class KaraokePlayerPresenter extends KaraokeInterface.KaraokeModelBase implements OffsetChangeListener, InteractiveSoundEffectManager.PlaybackListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * A room song with a valid song id is sung in full, with the background accompaniment, as
     * KaraokeFragment.isFullKaraoke tells it on the view side.
     */
    private boolean isFullKaraoke() {
        // A missing songItem counts as not full, so every full-karaoke branch also needs a song to
        // be set.
        return songItem != null && songItem.isSongIdValid();
    }

    @Override
    public void onDetachedCleanup() {
        // Only in full karaoke is the accompaniment callback set in bindPlayer, so cleanup
        // mirrors that condition.
        if (isFullKaraoke()) {
            // The manager is released first, and then its static callback is cleared, so it no
            // longer holds this presenter after detach.
            BackgroundAccompanimentManager backgroundAccompanimentManager = BackgroundAccompanimentManager.INSTANCE;
            backgroundAccompanimentManager.release();
            Objects.requireNonNull(backgroundAccompanimentManager);
            BackgroundAccompanimentManager.callback = null;
        }
        InteractiveSoundEffectManager soundEffects = InteractiveSoundEffectManager.INSTANCE;
        // Clearing the static listener drops the reference set in bindPlayer, so sound effect
        // events stop reaching a detached presenter.
        InteractiveSoundEffectManager.listener = null;
        // Temp files are cleaned on every detach, whatever the mode.
        HeroCommonManager.INSTANCE.cleanKaraokeTempFiles();
        // The base cleanup runs last, after both singletons have been unhooked.
        super.onDetachedCleanup();
    }

    @Override
    public void onFinished() {
        // With no player bound this does nothing; otherwise the player is assumed to be a
        // KaraokePlayer, and a cast of any other type throws ClassCastException.
        AudioCallbacks audioCallbacks = this.player;
        if (audioCallbacks != null) {
            KaraokePlayer karaokePlayer = (KaraokePlayer) audioCallbacks;
            karaokePlayer.setMonitorPlaying(false);
        }
    }

    @Override
    public void updateMonitorFlag(boolean monitor) {
        // The base class records the flag first; the coroutine then writes device and monitor
        // details to the room log.
        super.updateMonitorFlag(monitor);
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateMonitorCoroutine(monitor, this, null));
    }

    @Override
    public void onRecordDataUpdated(RecordData recordData) {
        // The room config is fetched again for each field, and a null one just skips that field.
        RoomModel.RoomStateAccess roomStateAccess = RoomModel.companion;
        RoomLog roomConfig = roomStateAccess.getRoomConfig();
        if (roomConfig != null) {
            roomConfig.score = recordData.score;
        }
        RoomLog roomConfig2 = roomStateAccess.getRoomConfig();
        if (roomConfig2 != null) {
            roomConfig2.singTime = recordData.singTime;
        }
    }

    public void setPlayerListener(AudioCallbacks.BufferListener bufferListener) {
        // The listener is stored only when a player is bound, so a call before bindPlayer has no
        // effect.
        AudioCallbacks audioCallbacks = this.player;
        if (audioCallbacks != null) {
            KaraokePlayer karaokePlayer = (KaraokePlayer) audioCallbacks;
            karaokePlayer.pcmListener = bufferListener;
        }
    }

    @Override
    public void bindPlayer(AudioCallbacks audioCallbacks) {
        // The wiring below uses the argument directly and casts it to KaraokePlayer, so binding a
        // different AudioCallbacks type fails with ClassCastException.
        super.bindPlayer(audioCallbacks);
        if (isFullKaraoke()) {
            BackgroundAccompanimentManager backgroundAccompanimentManager = BackgroundAccompanimentManager.INSTANCE;
            KaraokePlayer karaokePlayer = (KaraokePlayer) audioCallbacks;
            // When the live track exists, it reports its buffers to the accompaniment manager.
            if (Utils.isNotNull(karaokePlayer.liveTrack)) {
                karaokePlayer.liveTrack.bufferListener = backgroundAccompanimentManager;
            }
            Objects.requireNonNull(backgroundAccompanimentManager);
            // This presenter is the OffsetChangeListener whose onOffsetChanged passes sample rate
            // and channels on to the live track.
            BackgroundAccompanimentManager.callback = this;
        }
        InteractiveSoundEffectManager soundEffects = InteractiveSoundEffectManager.INSTANCE;
        // The listener is registered before any effect still playing from an earlier bind is
        // stopped.
        InteractiveSoundEffectManager.listener = this;
        soundEffects.stop();
        KaraokePlayer karaokePlayer = (KaraokePlayer) audioCallbacks;
        // When the monitor track exists, its buffers go to the sound effect manager.
        if (Utils.isNotNull(karaokePlayer.monitorTrack)) {
            karaokePlayer.monitorTrack.bufferListener = soundEffects;
        }
        // Monitor levels are set on every bind, full karaoke or not.
        karaokePlayer.setMonitorLevels(16000, 1);
    }

    @Override
    public int getTuningMode() {
        // Mode 3 only in full karaoke; otherwise DEFAULT_MODE 0.
        return isFullKaraoke() ? 3 : 0;
    }

    @Override
    public void onOffsetChanged(int sampleRateInHz, int channels) {
        // Nothing happens if no player is bound or the live track is missing; otherwise the values
        // pass through unchanged, for example 44100 and 2.
        AudioCallbacks audioCallbacks = player;
        if (audioCallbacks != null) {
            KaraokePlayer karaokePlayer = (KaraokePlayer) audioCallbacks;
            if (Utils.isNotNull(karaokePlayer.liveTrack)) {
                karaokePlayer.liveTrack.setBackgroundAccompanimentInfo(sampleRateInHz, channels);
            }
        }
    }

    @Override
    public void onStopped() {
        AudioCallbacks audioCallbacks = this.player;
        if (audioCallbacks != null) {
            KaraokePlayer karaokePlayer = (KaraokePlayer) audioCallbacks;
            karaokePlayer.setMonitorPlaying(true);
        }
    }
}
