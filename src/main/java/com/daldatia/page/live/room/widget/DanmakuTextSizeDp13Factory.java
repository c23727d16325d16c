/*
 * Converts 13 dp with dpToSp and returns the result as a boxed Float, so a lazy holder yields a
 * float text size computed once.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuTextSizeDp13Factory extends Lambda implements Function0 {
    public final RoomDanmaku<?> this$0;

    public DanmakuTextSizeDp13Factory(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf((float) Utils.dpToSp(this.this$0.context, 13.0f));
    }
}
