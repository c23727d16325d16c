/*
 * Coroutine body that starts playback of the background accompaniment at a fixed index through the
 * manager's play. It has no suspension points, so each run completes in a single invokeSuspend
 * call.
 */
package app.karaoke.accompaniment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.daldatia.page.live.room.karaoke.backgroundaccompaniment.BackgroundAccompanimentManager$play$1", f = "BackgroundAccompanimentManager.kt", l = {}, m = "invokeSuspend")
public final class PlayAccompanimentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set at construction and copied into every instance that create makes, so each run plays the
    // same index.
    public final int playIndex;

    public PlayAccompanimentCoroutine(int playIndex, Continuation<? super PlayAccompanimentCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.playIndex = playIndex;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create and runs it at once with Unit as the resume
        // value, so the current object's state is never reused.
        return ((PlayAccompanimentCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // isContinue and isPause keep their defaults (true); only playIndex comes from this
        // coroutine.
        BackgroundAccompanimentManager.INSTANCE.play(playIndex, true, true);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The new instance gets the caller's continuation, so completion is reported to whoever
        // started this run.
        return (Continuation<Unit>) (Continuation) new PlayAccompanimentCoroutine(playIndex, (Continuation) continuation);
    }
}
