/*
 * Flow body that RoomModel.lmOpenMic returns. When the flow is collected, it forwards the captured
 * user id and signal byte to roomActions.lmOpenMic and completes with no items.
 */
package app.live.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/* compiled from: RoomModel.kt */
public final class LmOpenMicCoroutine implements Function2<FlowCollector<? super Void>, Continuation<? super Unit>, Object> {
    public final String $userId;
    public final byte $signal;
    public final RoomModel this$0;

    public LmOpenMicCoroutine(RoomModel roomModel, String userId, byte signal) {
        this.this$0 = roomModel;
        this.$userId = userId;
        this.$signal = signal;
    }

    /**
     * Runs synchronously and returns Unit, so collecting the same flow twice makes two lmOpenMic
     * calls.
     */
    @Override
    public Object invoke(FlowCollector<? super Void> collector, Continuation<? super Unit> continuation) {
        this.this$0.roomActions.lmOpenMic(this.$userId, this.$signal);
        return Unit.INSTANCE;
    }
}
