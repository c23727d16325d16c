/*
 * Applies a pending-user snapshot to the parking fragment's adapter. It reads the list and flag it
 * shares with VehicleListCallback. It sets parkingMode from the flag, replaces the adapter's items
 * with the list, and signals the change through notifyUtil. It reads the shared objects only when
 * it runs, so it shows whatever the callback had written by then.
 */
package app.room.parking;

import app.live.room.RoomUser2;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.daldatia.page.live.room.parking.ParkingFragment$onOkeLiveNotification$1$2",
        f = "ParkingFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UpdateListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ParkingFragment fragment;
    public final List<RoomUser2> list;
    public final BooleanRef ref;

    public UpdateListCoroutine(ParkingFragment fragment, List<RoomUser2> list, BooleanRef ref,
                               Continuation<? super UpdateListCoroutine> p4) {
        super(2, (Continuation) p4);
        this.fragment = fragment;
        this.list = list;
        this.ref = ref;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> p2) {
        // Carries the same fragment, list and flag into the new instance, so a restart sees the
        // same shared objects.
        return (Continuation<Unit>) (Continuation) (new UpdateListCoroutine(fragment, list, ref, (Continuation) p2));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        UpdateListCoroutine coroutine = new UpdateListCoroutine(fragment, list, ref, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object p1) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        ParkingFragment fragment1 = fragment;
        List<RoomUser2> list1 = list;
        // True means the pending list was empty. The list then holds at most the user's own entry,
        // and every row switches to the second layout.
        boolean b = ref.element;
        int mock = ParkingFragment.DEFAULT_FLAG;

        ParkingAdapter adapter = fragment1.getAdapter();
        // The mode is set before the items and the notify, so rebinding picks the row type that
        // matches the new data.
        adapter.parkingMode = b;
        adapter.setItems(list1);
        adapter.notifyUtil.notifyChanged();
        return Unit.INSTANCE;
    }

}
