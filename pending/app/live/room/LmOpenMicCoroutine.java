package app.live.room;

import kotlin.coroutines.Continuation;

/* compiled from: RoomModel.kt */
@vp.e_2(c = "com.daldatia.page.live.room.RoomModel$lmOpenMic$1", f = "RoomModel.kt", l = {}, m = "invokeSuspend")
public final class LmOpenMicCoroutine extends vp.i_2 implements bq.p_2 {
    public final byte $signal;
    public final String $userId;
    public final RoomModel this$0;

    // Builds a fresh instance bound to the given continuation and runs its body at once with the
    // unit value.
    @Override
    public Object invoke(Object p1_obj, Object p2_obj) {
        return new LmOpenMicCoroutine(this.this$0, this.$userId, this.$signal, (Continuation) p2_obj).r(pp.s_2.a);
    }

    public LmOpenMicCoroutine(RoomModel roomModel, String str, byte b, Continuation<? super LmOpenMicCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = roomModel;
        this.$userId = str;
        this.$signal = b;
    }

    @Override
    public final Continuation<pp.s_2> b(Object obj, Continuation<?> continuation) {
        return (Continuation<pp.s_2>) (Continuation) new LmOpenMicCoroutine(this.this$0, this.$userId, this.$signal, (Continuation) continuation);
    }

    // Forwards the captured user id and signal byte to the room actions and completes without
    // suspending.
    @Override
    public final Object r(Object o) {
        // The signal byte is passed through unchanged; this class does no range checking on it.
        this.this$0.roomActions.lmOpenMic(this.$userId, this.$signal);
        return pp.s_2.a;
    }
}
