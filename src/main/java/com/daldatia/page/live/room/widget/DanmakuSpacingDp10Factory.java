/*
 * Converts 10 dp to pixels with the owning RoomDanmaku's context; a lazy holder computes it once
 * and caches the result.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuSpacingDp10Factory extends Lambda implements Function0 {
    public final RoomDanmaku<?> this$0;

    public DanmakuSpacingDp10Factory(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invoke() {
        return Utils.dpToPx(this.this$0.context, 10.0f);
    }
}
