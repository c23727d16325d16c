/*
 * Coroutine body that runs one pass of the message pool on the fragment. invoke makes a fresh
 * instance bound to the given continuation and runs invokeSuspend at once, discarding its result.
 * invokeSuspend rethrows a failed resume value, then wraps visible and replace in a RoomPoolAction
 * and hands it to runLocked. Unlike RoomMsgCollector, no singer-state update follows.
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

@DebugMetadata(c = "com.daldatia.page.live.room.RoomFragment$poolRoomMsg$1", f = "RoomFragment.kt", l = {}, m = "invokeSuspend")
public final class RoomPoolCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RoomFragment fragment;
    public final boolean visible;
    public final boolean replace;

    // create and invoke copy visible and replace unchanged into every instance they make, so each
    // pass sees the flags given to the first instance.
    public RoomPoolCollector(RoomFragment roomFragment, boolean visible, boolean replace, Continuation<? super RoomPoolCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = roomFragment;
        this.visible = visible;
        this.replace = replace;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomPoolCollector(this.fragment, this.visible, this.replace, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        RoomPoolCollector collector = new RoomPoolCollector(this.fragment, this.visible, this.replace, continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RoomFragment roomFragment = this.fragment;
        // visible gates polling while the state is In and triggers the fade on an empty queue;
        // replace matters only while the state is Out.
        RoomPoolAction roomPoolAction = new RoomPoolAction(roomFragment, this.visible, this.replace);
        RoomFragment.Companion companion = RoomFragment.Companion;
        roomFragment.runLocked(roomPoolAction);
        return Unit.INSTANCE;
    }
}
