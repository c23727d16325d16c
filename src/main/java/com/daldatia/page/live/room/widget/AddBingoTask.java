/*
 * Coroutine body that shows each GiftBingo of a list on a GiftFrame, in list order, by calling
 * GiftFrame.showBingoView with the shared key. Unlike the other gift tasks it keeps no scope and
 * catches nothing, so an exception from showBingoView ends the loop and propagates out of
 * invokeSuspend.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.live.room.GiftBingo;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$addBingo$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
public final class AddBingoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Iterated in its own order; the list is read when invokeSuspend runs, not copied at
    // construction.
    public final List<GiftBingo> gifts;
    public final GiftFrame frame;
    public final String key;

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation completion = (Continuation) o1;
        // The scope argument is cast but not stored; the fresh instance runs to completion before
        // Unit is returned.
        AddBingoTask task = new AddBingoTask(gifts, frame, key, completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Iterable bingos = this.gifts;
        GiftFrame frame = this.frame;
        String key = this.key;
        // An empty list shows nothing; if one bingo throws, the ones after it are not shown.
        for (Object element : bingos) {
            GiftBingo bingo = (GiftBingo) element;
            GiftFrame.showBingoView(frame, bingo, key);
        }
        return Unit.INSTANCE;
    }

    public AddBingoTask(List<GiftBingo> gifts, GiftFrame frame, String key, Continuation completion) {
        super(2, completion);
        this.gifts = gifts;
        this.frame = frame;
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AddBingoTask(gifts, frame, key, completion);
    }
}
