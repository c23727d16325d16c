/*
 * Converts 18 dp to pixels with the owning RoomDanmaku's context; a lazy holder runs it once and
 * caches the result.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util.KuroAppUtils;

public final class DanmakuRowHeightDp18Factory extends Lambda implements Function0 {
    public final RoomDanmaku<?> this$0;

    public DanmakuRowHeightDp18Factory(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override
    public final Object invoke() {
        return KuroAppUtils.dpToPx(this.this$0.context, 18.0f);
    }
}
