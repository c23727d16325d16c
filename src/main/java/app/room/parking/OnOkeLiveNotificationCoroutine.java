/*
 * Builds a snapshot of the room's pending users and hands it to a second coroutine that refreshes
 * the parking list. invokeSuspend creates an empty list and a boolean holder. It passes both to
 * VehicleListCallback through readLocked on LiveRoomFacade's pending user list. It then launches
 * UpdateListCoroutine through the fragment with the same two objects. The callback writes the
 * shared list and flag, and the update coroutine reads them.
 */
package app.room.parking;

import app.audio3.ExtensionsKt;
import app.live.room.RoomUser2;
import app.live.room3.LiveRoomFacade;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.daldatia.page.live.room.parking.ParkingFragment$onOkeLiveNotification$1",
        f = "ParkingFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class OnOkeLiveNotificationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Serves both as the owner the update is launched through and as the holder of the adapter
    // that gets refreshed.
    public final ParkingFragment fragment;

    public OnOkeLiveNotificationCoroutine(ParkingFragment fragment, Continuation<? super OnOkeLiveNotificationCoroutine> p2) {
        super(2, (Continuation) p2);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> p2) {
        // Makes a fresh instance bound to the new continuation; the incoming value is ignored
        // because the body needs only the fragment.
        return (Continuation<Unit>) (Continuation) (new OnOkeLiveNotificationCoroutine(fragment, (Continuation) p2));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Runs the body at once on a new instance instead of going through create, then returns
        // Unit.
        OnOkeLiveNotificationCoroutine coroutine = new OnOkeLiveNotificationCoroutine(fragment, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object p1) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, so the list is only read on a successful
        // start.
        ResultKt.throwOnFailure(p1);
        ArrayList<RoomUser2> list = new ArrayList();
        BooleanRef ref = new BooleanRef();
        // The callback fills list and sets ref; the update launched next reads both, so it sees
        // the result only if readLocked has called back by then.
        LiveRoomFacade.INSTANCE.getPendingUserList().readLocked(new VehicleListCallback(list, ref));

        // The update gets the same list and holder objects, not copies, so whatever the callback
        // has written by the time it runs is what gets shown.
        ExtensionsKt.launchInLifecycleOwnerScope(fragment, null, null,
                new UpdateListCoroutine(fragment, list, ref, null), 3);
        return Unit.INSTANCE;
    }

}
