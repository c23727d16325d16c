/*
 * A coroutine block for one seat move: it keeps the room view model, the user id and the target
 * seat, and when launched it suspends in switchSeat until the move is done.
 */
package app.live.room;

import com.daldatia.page.live.room.RoomViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: RoomViewModel.kt */
/**
 * The block SeatsFragment launches to move a link-mic user to another seat: runs
 * RoomViewModel.switchSeat (SwitchSeatCoroutine.kt).
 */
public final class SwitchSeatCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RoomViewModel model;
    public final String userId;
    public final int seat;

    public SwitchSeatCoroutine(RoomViewModel model, String userId, int seat, Continuation<? super Unit> completion) {
        this.model = model;
        this.userId = userId;
        this.seat = seat;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // switchSeat's result, which may be the suspension marker, is handed back as is, so the
        // launching coroutine resumes when the move finishes.
        return SwitchSeatCoroutineKt.switchSeat(this.model, this.userId, this.seat, continuation);
    }
}
