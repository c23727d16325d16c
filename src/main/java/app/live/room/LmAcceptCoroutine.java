/*
 * Flow body that RoomModel.lmAccept returns. When the flow is collected, it passes the captured
 * user id to that model's roomActions.lmAccept and then finishes without emitting anything.
 */
package app.live.room;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/* compiled from: RoomModel.kt */
public final class LmAcceptCoroutine implements Function2<FlowCollector<? super Void>, Continuation<? super Unit>, Object> {
    public final String $userId;
    public final RoomModel this$0;

    public LmAcceptCoroutine(RoomModel roomModel, String userId) {
        this.this$0 = roomModel;
        this.$userId = userId;
    }

    /**
     * Calls straight through and returns Unit without suspending; the collector and continuation
     * go unused.
     */
    @Override
    public Object invoke(FlowCollector<? super Void> collector, Continuation<? super Unit> continuation) {
        this.this$0.roomActions.lmAccept(this.$userId);
        return Unit.INSTANCE;
    }
}
