/*
 * A coroutine block for one seat request: it keeps the room view model and the chosen seat index,
 * and when launched it suspends in lmRequestCoroutine.
 */
package app.live.room;

import com.daldatia.page.live.room.RoomViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: RoomViewModel.kt */
/**
 * The block SeatsFragment launches to take a link-mic seat: runs lmRequestCoroutine.
 */
public final class TakeSeatCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RoomViewModel model;
    public final int index;

    public TakeSeatCoroutine(RoomViewModel model, int index, Continuation<? super Unit> completion) {
        this.model = model;
        this.index = index;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Whatever lmRequestCoroutine returns, including the suspension marker, becomes the
        // block's result.
        return LmRequestCoroutineKt.lmRequestCoroutine(this.model, this.index, continuation);
    }
}
