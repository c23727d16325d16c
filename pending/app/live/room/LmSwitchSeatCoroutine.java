package app.live.room;

import kotlin.coroutines.Continuation;

/* compiled from: RoomModel.kt */
@vp.e_2(c = "com.daldatia.page.live.room.RoomModel$lmSwitchSeat$1", f = "RoomModel.kt", l = {}, m = "invokeSuspend")
public final class LmSwitchSeatCoroutine extends vp.i_2 implements bq.p_2 {
    public final int $seat;
    public final String $userId;
    public final RoomModel this$0;

    // Builds a fresh instance bound to the given continuation and runs its body at once with the
    // unit value.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return new LmSwitchSeatCoroutine(this.this$0, this.$userId, this.$seat, (Continuation) obj2).r(pp.s_2.a);
    }

    public LmSwitchSeatCoroutine(RoomModel roomModel, String str, int i, Continuation<? super LmSwitchSeatCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = roomModel;
        this.$userId = str;
        this.$seat = i;
    }

    @Override
    public final Continuation<pp.s_2> b(Object obj, Continuation<?> continuation) {
        return (Continuation<pp.s_2>) (Continuation) new LmSwitchSeatCoroutine(this.this$0, this.$userId, this.$seat, (Continuation) continuation);
    }

    // Forwards the captured user id and seat number to the room actions and completes without
    // suspending.
    @Override
    public final Object r(Object o) {
        // Neither value is checked here, so an invalid seat number reaches lmSwitchSeat as it was
        // given.
        this.this$0.roomActions.lmSwitchSeat(this.$userId, this.$seat);
        return pp.s_2.a;
    }
}
