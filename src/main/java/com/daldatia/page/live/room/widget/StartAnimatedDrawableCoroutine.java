/*
 * Coroutine body that AnimatedDrawable.start launches on the main dispatcher to start the owner's
 * ValueAnimator, which needs a Looper thread. create copies the owner into a new instance bound to
 * the given continuation, and invoke builds that instance and runs invokeSuspend directly. The
 * body never suspends, so it finishes in one step after rethrowing any failure passed in as the
 * result.
 */
package com.daldatia.page.live.room.widget;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.GiftFrame$AnimatedDrawable$start$1", f = "GiftFrame.kt", l = {}, m = "invokeSuspend")
public final class StartAnimatedDrawableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // The drawable whose animator is started; create passes the same owner to the new instance
    // rather than a copy.
    public final GiftFrame.AnimatedDrawable owner;

    public StartAnimatedDrawableCoroutine(GiftFrame.AnimatedDrawable owner, Continuation<? super StartAnimatedDrawableCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartAnimatedDrawableCoroutine(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartAnimatedDrawableCoroutine) (Object) create(obj,
                (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        owner.animator.start();
        return Unit.INSTANCE;
    }
}
