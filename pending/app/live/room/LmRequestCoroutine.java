package app.live.room;

import kotlin.coroutines.Continuation;

/* compiled from: RoomModel.kt */
@vp.e_2(c = "com.daldatia.page.live.room.RoomModel$lmRequest$1", f = "RoomModel.kt", l = {}, m = "invokeSuspend")
public final class LmRequestCoroutine extends vp.i_2 implements bq.p_2 {
    public final int $userIndex;
    public final RoomModel this$0;

    // Builds a fresh instance bound to the given continuation and runs its body at once with the
    // unit value.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return new LmRequestCoroutine(this.this$0, this.$userIndex, (Continuation) obj2).r(pp.s_2.a);
    }

    public LmRequestCoroutine(RoomModel roomModel, int i, Continuation<? super LmRequestCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = roomModel;
        this.$userIndex = i;
    }

    @Override
    public final Continuation<pp.s_2> b(Object obj, Continuation<?> continuation) {
        return (Continuation<pp.s_2>) (Continuation) new LmRequestCoroutine(this.this$0, this.$userIndex, (Continuation) continuation);
    }

    // Forwards the captured index to the room actions and completes without suspending.
    @Override
    public final Object r(Object o) {
        // The index is passed through unchanged; this class does no bounds checking on it.
        this.this$0.roomActions.lmRequest(this.$userIndex);
        return pp.s_2.a;
    }
}
