/*
 * Converts 2 dp to pixels with the owning RoomDanmaku's context; a lazy holder runs it once and
 * keeps the value.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util.KuroAppUtils;

public final class DanmakuShadowDp2Factory extends Lambda implements Function0 {
    public final RoomDanmaku<?> this$0;

    public DanmakuShadowDp2Factory(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invoke() {
        return KuroAppUtils.dpToPx(this.this$0.context, 2.0f);
    }
}
