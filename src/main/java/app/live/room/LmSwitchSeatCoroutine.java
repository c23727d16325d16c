/*
 * Flow body behind RoomModel.lmSwitchSeat. Collecting it forwards the captured user id and seat
 * number to roomActions.lmSwitchSeat and completes without emitting.
 */
package app.live.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/* compiled from: RoomModel.kt */
public final class LmSwitchSeatCoroutine implements Function2<FlowCollector<? super Void>, Continuation<? super Unit>, Object> {
    public final String $userId;
    public final int $seat;
    public final RoomModel this$0;

    public LmSwitchSeatCoroutine(RoomModel roomModel, String userId, int seat) {
        this.this$0 = roomModel;
        this.$userId = userId;
        this.$seat = seat;
    }

    /**
     * Returns Unit right after the call and sends nothing to the collector, so collectors only see
     * completion or an error.
     */
    @Override
    public Object invoke(FlowCollector<? super Void> collector, Continuation<? super Unit> continuation) {
        this.this$0.roomActions.lmSwitchSeat(this.$userId, this.$seat);
        return Unit.INSTANCE;
    }
}
