/*
 * Records headset and monitor details in the room's RoomLog in one step that never suspends. It
 * writes the audio device product name, the device type, the monitor flag as 1 or 0, and a handset
 * type derived from the presenter's record info. updateMonitorFlag launches it. invoke and create
 * both build a fresh instance carrying the same captured flag and presenter, with the new
 * continuation.
 */
package app.karaoke;

import app.live.room.RoomLog;
import app.live.room.RoomModel;

import com.daldatia.page.kuro.karaoke.common.AbstractSongPlayer;
import com.welrafen.kaudio.KAudio;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.daldatia.page.live.room.karaoke.normal.KaraokeModel$updateMonitor$1", f = "KaraokeModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateMonitorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // The flag is captured at launch, so a later updateMonitorFlag call does not change a run
    // already under way.
    public final boolean monitorFlag;
    public final KaraokePlayerPresenter presenter;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // A fresh copy is built for the given continuation and its body runs at once, returning
        // Unit.
        UpdateMonitorCoroutine updateMonitorCoroutine = new UpdateMonitorCoroutine(this.monitorFlag, this.presenter, continuation);
        Unit unit = Unit.INSTANCE;
        updateMonitorCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows if the coroutine was resumed with a failure result, before any room log
        // field is touched.
        ResultKt.throwOnFailure(obj);
        RoomModel.RoomStateAccess roomStateAccess = RoomModel.companion;
        // Each field fetches the room config anew; a null config skips only that field.
        RoomLog roomConfig5 = roomStateAccess.getRoomConfig();
        if (roomConfig5 != null) {
            String productName = KAudio.getProductName();
            roomConfig5.earInfo = productName;
        }
        RoomLog roomConfig6 = roomStateAccess.getRoomConfig();
        if (roomConfig6 != null) {
            roomConfig6.hasEar = KAudio.getDeviceType();
        }
        RoomLog roomConfig7 = roomStateAccess.getRoomConfig();
        if (roomConfig7 != null) {
            // The monitor flag is written as 1 for true and 0 for false.
            roomConfig7.erBack = this.monitorFlag ? 1 : 0;
        }
        RoomLog roomConfig8 = roomStateAccess.getRoomConfig();
        if (roomConfig8 != null) {
            // recordInfo is read through the AbstractSongPlayer type. isUsbAudio is consulted only
            // when headsetOn is true, so headset off gives 0 and headset on with USB audio gives
            // 2.
            AbstractSongPlayer songPlayer = this.presenter;
            int i = KaraokePlayerPresenter.DEFAULT_MODE;
            // 0: no headset, 1: headset, 2: USB audio device
            roomConfig8.handsetType = songPlayer.recordInfo.headsetOn ? KAudio.isUsbAudio() ? 2 : 1 : 0;
        }
        return Unit.INSTANCE;
    }

    public UpdateMonitorCoroutine(boolean z, KaraokePlayerPresenter karaokePlayerPresenter, Continuation<? super UpdateMonitorCoroutine> continuation) {
        // The arity 2 matches the two arguments that invoke receives, scope and continuation.
        super(2, (Continuation) continuation);
        this.monitorFlag = z;
        this.presenter = karaokePlayerPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The coroutine start path uses this copy, which carries the same captured flag and
        // presenter.
        return (Continuation<Unit>) (Continuation) new UpdateMonitorCoroutine(this.monitorFlag, this.presenter, (Continuation) continuation);
    }
}
