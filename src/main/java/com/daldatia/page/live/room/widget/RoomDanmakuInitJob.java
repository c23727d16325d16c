/*
 * Sets up the room's danmaku view in a coroutine body with no suspension points. It sets options
 * on the DanmakuContext, installs the rounded-background renderer and its proxy, registers the
 * start callback and enables the drawing cache. Then it prepares the view with a parser and the
 * configured context.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.ResultKt;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import app.home.recommend.RecommendDrawerFactory;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.RoomDanmaku$1", f = "Danmaku.kt", l = {}, m = "invokeSuspend")
public final class RoomDanmakuInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RoomDanmaku<?> this$0;

    public RoomDanmakuInitJob(RoomDanmaku<?> danmaku, Continuation<? super RoomDanmakuInitJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = danmaku;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomDanmakuInitJob(this.this$0, (Continuation) continuation);
    }

    // Builds a fresh instance for the given continuation and runs its body directly, returning
    // Unit, so the whole setup finishes within this call.
    @Override
    public Object invoke(Object scope, Object continuation) {
        RoomDanmakuInitJob job = new RoomDanmakuInitJob(this.this$0, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any setting is changed.
        ResultKt.throwOnFailure(obj);
        RoomDanmaku<?> context = this.this$0;
        DanmakuContext danmakuContext = context.getDanmakuContext();
        // With duplicate merging off, identical messages each appear; scrolling runs at a speed
        // factor of 2.5.
        danmakuContext.setDuplicateMergingEnabled(false);
        danmakuContext.setScrollSpeedFactor(2.5f);
        danmakuContext.setMaximumVisibleSizeInScreen(-1);
        // Keys are the library's danmaku type codes: type 1 is capped at 8 lines, and overlap is
        // prevented for types 1 and 5.
        danmakuContext.setMaximumLines(MapsKt.mapOf(new Pair<>(1, 8)));
        danmakuContext.preventOverlapping(MapsKt.mapOf(new Pair<>(1, Boolean.TRUE), new Pair<>(5, Boolean.TRUE)));
        // The icon size is passed as the background's left offset, so the pill starts after the
        // icon area; the proxy gets the lifecycle scope, the view and the same size.
        BaseCacheStuffer stuffer = new RoundRectBackgroundDrawer(this.this$0.context, this.this$0.getIconSize());
        stuffer.setProxy(new DanmakuCacheStufferProxy(this.this$0.getLifecycleScope(), this.this$0.getView(), this.this$0.getIconSize()));
        danmakuContext.getDisplayer().setCacheStuffer(stuffer);
        // The callback and cache are in place before prepare, so they already apply when
        // preparation completes.
        this.this$0.getView().setCallback(new ActionCallbackAdapter(new DanmakuStartAction(this.this$0)));
        this.this$0.getView().enableDanmakuDrawingCache(true);
        this.this$0.getView().prepare(new RecommendDrawerFactory(), danmakuContext);
        return Unit.INSTANCE;
    }
}
