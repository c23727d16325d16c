/*
 * Holds the suspended state of RoomDanmaku.Companion.collectDanmaku between suspension and
 * resumption: invokeSuspend stores the delivered value in result and calls collectDanmaku again
 * with this object, which reads label to continue where it stopped.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.daldatia.page.live.room.widget.RoomDanmaku", f = "Danmaku.kt", l = {123}, m = "collectDanmaku")
public final class CollectDanmakuContinuation extends ContinuationImpl {
    public Object result;
    // Resume point that collectDanmaku reads and updates; this object's result holds the value
    // delivered on resume.
    public int label;
    public final RoomDanmaku<?> this$0;

    public CollectDanmakuContinuation(RoomDanmaku<?> danmaku, Continuation<? super CollectDanmakuContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call for the suspending method
        this.label |= Integer.MIN_VALUE;
        return RoomDanmaku.Companion.collectDanmaku(this.this$0, this);
    }
}
