/*
 * Flow body behind RoomModel.lmRequest, which carries an int user index rather than a string id.
 * Collecting it calls roomActions.lmRequest once and completes empty.
 */
package app.live.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/* compiled from: RoomModel.kt */
public final class LmRequestCoroutine implements Function2<FlowCollector<? super Void>, Continuation<? super Unit>, Object> {
    public final int $userIndex;
    public final RoomModel this$0;

    public LmRequestCoroutine(RoomModel roomModel, int userIndex) {
        this.this$0 = roomModel;
        this.$userIndex = userIndex;
    }

    /**
     * Ignores both parameters and returns Unit as soon as the engine call returns.
     */
    @Override
    public Object invoke(FlowCollector<? super Void> collector, Continuation<? super Unit> continuation) {
        this.this$0.roomActions.lmRequest(this.$userIndex);
        return Unit.INSTANCE;
    }
}
