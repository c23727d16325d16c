/*
 * Starts the danmaku view only while its RoomDanmaku reports it is running, and returns Unit
 * either way; RoomDanmakuInitJob wraps it in the view's callback.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuStartAction extends Lambda implements Function0 {
    public final RoomDanmaku<?> this$0;

    public DanmakuStartAction(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invoke() {
        if (this.this$0.isRunning()) {
            this.this$0.getView().start();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
