/*
 * Receives the pending users from readLocked and copies them into a list shared with the update
 * coroutine. An empty input adds the user's own entry if one is available. The flag records
 * whether the input was empty.
 */
package app.room.parking;

import app.live.room.RoomUser2;
import app.live.room.RoomUser3;
import app.live.room3.OkeLiveImpl;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.Unit;

public final class VehicleListCallback extends Lambda implements Function1 {

    public final List<RoomUser2> list;
    public final BooleanRef ref;

    public VehicleListCallback(List<RoomUser2> list, BooleanRef ref) {
        super(1);
        this.list = list;
        this.ref = ref;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a List, or the cast throws.
        List vehicle = (List) o;
        if (vehicle.isEmpty()) {
            // With no vehicles, the list shows only the user's own entry
            OkeLiveImpl live = OkeLiveImpl.sInstance;
            // If the instance or its own user is absent, the list stays empty while the flag still
            // becomes true.
            RoomUser3 selfRoomUser = null != live ? live.selfRoomUser : null;
            if (null != selfRoomUser) {
                list.add(selfRoomUser);
            }
        } else {
            list.addAll(vehicle);
        }
        // An input of 2 users gives a list of 2 and false; an empty input gives a list of at most
        // 1 and true.
        ref.element = vehicle.isEmpty();

        return Unit.INSTANCE;
    }

}
