/*
 * Flow body behind RoomModel.lmSwitchMode. Collecting it passes the captured mode byte to
 * roomActions.lmSwitchMode and completes without items.
 */
package app.live.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/* compiled from: RoomModel.kt */
public final class LmSwitchModeCoroutine implements Function2<FlowCollector<? super Void>, Continuation<? super Unit>, Object> {
    public final byte $mode;
    public final RoomModel this$0;

    public LmSwitchModeCoroutine(RoomModel roomModel, byte mode) {
        this.this$0 = roomModel;
        this.$mode = mode;
    }

    /**
     * The engine call runs inline, so an exception from it surfaces as the flow's failure to the
     * collector.
     */
    @Override
    public Object invoke(FlowCollector<? super Void> collector, Continuation<? super Unit> continuation) {
        this.this$0.roomActions.lmSwitchMode(this.$mode);
        return Unit.INSTANCE;
    }
}
