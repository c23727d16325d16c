/*
 * Links the bound KaraokePlayer's monitor track to the interactive sound-effect manager and copies
 * recording state into the current room log. bindPlayer makes this presenter the manager's static
 * playback listener, stops the manager, routes monitor buffers to it and sets monitor levels.
 * onDetachedCleanup clears that listener and removes temporary karaoke files. Stop and finish
 * callbacks switch monitor playback, and record updates copy score, sing time and headset details
 * into the RoomLog whenever one exists.
 */
package app.karaoke.youtube3;

import app.audio2.AudioCallbacks;
import app.audio2.KaraokePlayer;
import app.audio3.HeroCommonManager;
import app.audio3.Utils;
import app.live.room.RoomLog;
import app.live.room.RoomModel;
import app.soundeffect.InteractiveSoundEffectManager;

import kotlin.jvm.functions.Function2;

import check.RecordData;

import kotlin.ResultKt;
import com.daldatia.page.kuro.karaoke.common.AbstractSongPlayer;
import com.daldatia.page.live.room.karaoke.youtube.KaraokeInterface;
import com.welrafen.kaudio.KAudio;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class KaraokePresenter extends KaraokeInterface.YoutubeKaraokeModelBase
        implements InteractiveSoundEffectManager.PlaybackListener {

    @Override
    public void onDetachedCleanup() {
        super.onDetachedCleanup();
        // Clearing the static listener drops the manager singleton's reference to this presenter,
        // so its callbacks no longer reach a detached instance.
        InteractiveSoundEffectManager.listener = null;
        HeroCommonManager.INSTANCE.cleanKaraokeTempFiles();
    }

    @Override
    public void onStopped() {
        AudioCallbacks currentPlayer = player;
        // A null player is skipped. A non-null one is assumed to be a KaraokePlayer, just as
        // bindPlayer casts it.
        if (currentPlayer != null) {
            ((KaraokePlayer) currentPlayer).setMonitorPlaying(true);
        }
    }

    @Override
    public void updateMonitorFlag(boolean have) {
        // The three room log fields are written inside a coroutine launched with this presenter as
        // its scope, not inline in this method.
        super.updateMonitorFlag(have);
        // Records earphone and monitor state into the current room log
        @DebugMetadata(c = "com.daldatia.page.live.room.karaoke.youtube.KaraokeModel$updateMonitor$1", f = "KaraokeModel.kt", l = {}, m = "invokeSuspend")
        final class UpdateMonitorTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public UpdateMonitorTask(Continuation<? super UpdateMonitorTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                UpdateMonitorTask task = new UpdateMonitorTask((Continuation) completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine was resumed with a failure, before any log field is
                // touched.
                ResultKt.throwOnFailure(result);
                // The room log is fetched and null-checked again before each write, so a missing
                // log only skips that field.
                RoomModel.RoomStateAccess roomStateAccess = RoomModel.companion;
                RoomLog log = roomStateAccess.getRoomConfig();
                if (log != null) {
                    AbstractSongPlayer songPlayer = KaraokePresenter.this;
                    log.hasEar = songPlayer.recordInfo.headsetOn ? 1 : 0;
                }
                RoomLog log1 = roomStateAccess.getRoomConfig();
                if (log1 != null) {
                    // Stores the captured have argument as 1 or 0.
                    log1.erBack = have ? 1 : 0;
                }
                RoomLog log2 = roomStateAccess.getRoomConfig();
                if (log2 != null) {
                    AbstractSongPlayer songPlayer = KaraokePresenter.this;
                    // No headset gives 0, a USB audio headset gives 2 and any other headset gives
                    // 1. For example, headsetOn true with isUsbAudio false gives 1.
                    log2.handsetType = songPlayer.recordInfo.headsetOn ? KAudio.isUsbAudio() ? 2 : 1 : 0;
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new UpdateMonitorTask((Continuation) completion);
            }
        }
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateMonitorTask(null));
    }

    @Override
    public void onRecordDataUpdated(RecordData info) {
        RoomModel.RoomStateAccess roomStateAccess = RoomModel.companion;
        // Score and sing time reach the room log only if one exists, and each write fetches the
        // log again.
        RoomLog log = roomStateAccess.getRoomConfig();
        if (log != null) {
            log.score = info.score;
        }
        RoomLog log1 = roomStateAccess.getRoomConfig();
        if (log1 != null) {
            log1.singTime = info.singTime;
        }
    }

    /**
     * The listener is attached only to a currently bound player. With no player it is dropped
     * rather than kept, so call this after bindPlayer.
     */
    public void setListener(AudioCallbacks.BufferListener listener) {
        AudioCallbacks currentPlayer = player;
        if (currentPlayer != null) {
            ((KaraokePlayer) currentPlayer).pcmListener = listener;
        }
    }

    @Override
    public void bindPlayer(AudioCallbacks player) {
        super.bindPlayer(player);
        InteractiveSoundEffectManager manager = InteractiveSoundEffectManager.INSTANCE;
        // The presenter becomes the manager's static playback listener, and any running manager
        // playback is stopped before the new player is wired in.
        InteractiveSoundEffectManager.listener = this;
        manager.stop();
        KaraokePlayer karaokePlayer = (KaraokePlayer) player;
        // Monitor buffers feed the sound-effect manager only when the player has a monitor track,
        // but the monitor levels below are set either way.
        if (Utils.isNotNull(karaokePlayer.monitorTrack)) {
            karaokePlayer.monitorTrack.bufferListener = manager;
        }
        karaokePlayer.setMonitorLevels(16000, 1);
    }

    @Override
    public void onFinished() {
        AudioCallbacks currentPlayer = player;
        // Finishing pauses the monitor track; onStopped plays it again.
        if (currentPlayer != null) {
            ((KaraokePlayer) currentPlayer).setMonitorPlaying(false);
        }
    }
}
