/*
 * Connects the normal karaoke presenter to a RoomViewModel. attachRoom stores the room and
 * registers this presenter as the room's external player, and onDestroy2 removes that
 * registration. open installs a listener on the model's player that forwards each audio buffer to
 * the room. close finishes the presenter on a coroutine launched in the lifecycle scope. Every
 * room call checks for null first, so these methods leave the room untouched until attachRoom has
 * supplied one.
 */
package com.daldatia.page.live.room.karaoke.normal;

import kotlin.jvm.functions.Function2;

import app.audio2.AudioCallbacks;

import kotlin.ResultKt;
import com.daldatia.page.kuro.karaoke.common.KaraokeCommonInterface;
import com.daldatia.page.live.room.RoomViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.ExtensionsKt;

import java.nio.ByteBuffer;

import kotlinx.coroutines.CoroutineScope;

import app.karaoke.KaraokePlayerPresenter;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public class KaraokeViewModel extends KaraokeInterface.ViewModel implements app.live.room2.ErrorAwareViewModel {

    /**
     * Set by attachRoom and null before that; each use below checks it, so a missing room turns
     * those calls into no-ops.
     */
    public RoomViewModel roomViewModel;

    @Override
    public void reset() {
        if (roomViewModel != null) roomViewModel.setPlayerGain((short) -1);
    }

    @Override
    public void onDestroy2() {
        // Clears the room's reference to this player before the base teardown runs.
        if (roomViewModel != null) roomViewModel.setExternalPlayer(null);
        super.onDestroy2();
    }

    @Override
    public int close() {
        // A hand-written coroutine body: invokeSuspend calls finish once and returns Unit without
        // ever suspending, and any throwable from finish is caught so the coroutine still
        // completes.
        final class CloseTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object scope;

            public CloseTask(Continuation<? super CloseTask> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                KaraokeCommonInterface.KaraokeCommonPresenter presenter = KaraokeViewModel.this;
                try {
                    presenter.finish();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                // Each create builds a fresh task and stores the coroutine scope argument in it.
                CloseTask task = new CloseTask((Continuation) continuation);
                task.scope = obj;
                return (Continuation<Unit>) (Continuation) task;
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                // invoke also builds a new task and runs its body straight away with Unit as the
                // result.
                CloseTask task = new CloseTask(continuation);
                task.scope = coroutineScope;
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
        // close returns 0 at once, while finish runs later on the lifecycle scope, so a caller
        // cannot assume the presenter has finished when this returns.
        ExtensionsKt.launchInLifecycleScopeDefaults(this, null, null, new CloseTask(null), 3);
        return 0;
    }

    @Override
    public int open(String str, boolean z) {
        // Neither argument is read; opening only wires the buffer listener and the optional effect
        // below.
        KaraokeInterface.KaraokeModelBase model = getModel();
        ((KaraokePlayerPresenter) model).setPlayerListener(new AudioCallbacks.BufferListener() {
            @Override
            public void onBuffer(ByteBuffer buffer) {
                // Throws if the player ever hands over a null buffer.
                Intrinsics.checkNotNullParameter(buffer, "buffer");
                // The room field is read when each buffer arrives, not when open runs, so a room
                // attached after open still receives later buffers; buffers before that are
                // dropped.
                if (roomViewModel != null) roomViewModel.pushAudioBuffer(buffer);
            }
        });
        // The effect is applied only when canPause reports true, and only if a room is attached.
        if (canPause()) {
            if (roomViewModel != null) roomViewModel.adjustPlayerEffect(2f, 2);
        }
        return 0;
    }

    public void attachRoom(RoomViewModel r) {
        this.roomViewModel = r;
        // Registering this presenter lets the room read duration and position through the
        // ExternalPlayer methods.
        if (r != null) r.setExternalPlayer(this);
        pendingTip = "prepare_quietly";
    }

    /**
     * After a playback error the room moves on: the song is ended, so the room goes on to the next
     * one.
     */
    @Override
    public void onSwitchSong() {
        // Ending the song here is what makes the room move on.
        if (roomViewModel != null) roomViewModel.stopSong();
    }

    @Override
    public int start() {
        KaraokeInterface.KaraokeViewBase view = getView();
        // With no view attached nothing plays, and the result is 0 in both cases.
        if (view != null) ((app.karaoke.KaraokeFragment) view).onPlay();
        return 0;
    }
}
