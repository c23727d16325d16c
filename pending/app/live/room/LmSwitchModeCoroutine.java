package app.live.room;

import kotlin.coroutines.Continuation;

/* compiled from: RoomModel.kt */
@vp.e_2(c = "com.daldatia.page.live.room.RoomModel$lmSwitchMode$1", f = "RoomModel.kt", l = {}, m = "invokeSuspend")
public final class LmSwitchModeCoroutine extends vp.i_2 implements bq.p_2 {
    public final byte $mode;
    public final RoomModel this$0;

    // Builds a fresh instance bound to the given continuation and runs its body at once with the
    // unit value.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return new LmSwitchModeCoroutine(this.this$0, this.$mode, (Continuation) obj2).r(pp.s_2.a);
    }

    public LmSwitchModeCoroutine(RoomModel roomModel, byte b, Continuation<? super LmSwitchModeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = roomModel;
        this.$mode = b;
    }

    @Override
    public final Continuation<pp.s_2> b(Object obj, Continuation<?> continuation) {
        return (Continuation<pp.s_2>) (Continuation) new LmSwitchModeCoroutine(this.this$0, this.$mode, (Continuation) continuation);
    }

    // Forwards the captured mode byte to the room actions and completes without suspending.
    @Override
    public final Object r(Object o) {
        // The mode byte is passed through unchanged; this class does not check whether the value
        // is valid.
        this.this$0.roomActions.lmSwitchMode(this.$mode);
        return pp.s_2.a;
    }
}
