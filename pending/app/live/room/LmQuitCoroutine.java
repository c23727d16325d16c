package app.live.room;

import kotlin.coroutines.Continuation;

/* compiled from: RoomModel.kt */
@vp.e_2(c = "com.daldatia.page.live.room.RoomModel$lmQuit$1", f = "RoomModel.kt", l = {}, m = "invokeSuspend")
public final class LmQuitCoroutine extends vp.i_2 implements bq.p_2 {
    public final String $userId;
    public final RoomModel this$0;

    // Builds a fresh instance bound to the given continuation and runs its body at once with the
    // unit value.
    @Override
    public Object invoke(Object obj, Object obj2) {
        return new LmQuitCoroutine(this.this$0, this.$userId, (Continuation) obj2).r(pp.s_2.a);
    }

    public LmQuitCoroutine(RoomModel roomModel, String str, Continuation<? super LmQuitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = roomModel;
        this.$userId = str;
    }

    @Override
    public final Continuation<pp.s_2> b(Object obj, Continuation<?> continuation) {
        return (Continuation<pp.s_2>) (Continuation) new LmQuitCoroutine(this.this$0, this.$userId, (Continuation) continuation);
    }

    // Asks the room actions to remove the user from the mic and completes without suspending.
    @Override
    public final Object r(Object o) {
        // The user id is passed through unchanged, so a null id captured at creation reaches
        // lmQuit as null.
        this.this$0.roomActions.lmQuit(this.$userId);
        return pp.s_2.a;
    }
}
