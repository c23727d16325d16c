/*
 * Coroutine body that queues one incoming room message and then refreshes the singer state on the
 * fragment. invoke builds a fresh instance from the scope and continuation and runs invokeSuspend
 * straight away. invokeSuspend wraps the message in a RoomMsgAction, passes it to runLocked, and
 * then calls updateSingerState$default. The singer update runs only after runLocked has returned.
 */
package app.live.room;

import kotlin.ResultKt;
import com.daldatia.page.live.room.RoomFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.daldatia.page.live.room.RoomFragment$onRoomMsg$1", f = "RoomFragment.kt", l = {}, m = "invokeSuspend")
public final class RoomMsgCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RoomFragment fragment;
    public final RoomMessage message;

    public RoomMsgCollector(RoomFragment roomFragment, RoomMessage roomMessage, Continuation<? super RoomMsgCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = roomFragment;
        this.message = roomMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomMsgCollector(this.fragment, this.message, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Each call gets a new instance that keeps the captured fragment and message but binds the
        // caller's continuation; the result of invokeSuspend is dropped and Unit is returned.
        RoomMsgCollector collector = new RoomMsgCollector(this.fragment, this.message, continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumed value that carries a failure is rethrown here, before any fragment state is
        // touched.
        ResultKt.throwOnFailure(obj);
        RoomFragment roomFragment = this.fragment;
        RoomMsgAction roomMsgAction = new RoomMsgAction(roomFragment, this.message);
        RoomFragment.Companion companion = RoomFragment.Companion;
        roomFragment.runLocked(roomMsgAction);
        RoomFragment.updateSingerState$default(this.fragment, true, false, 2);
        return Unit.INSTANCE;
    }
}
