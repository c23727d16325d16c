/*
 * Supplies the danmaku text size as 25 dp converted to pixels, using the owning RoomDanmaku's
 * context and recomputed on each call.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio3.Utils;

public final class DanmakuTextSizeSupplier extends Lambda implements Function0 {
    public final /* synthetic */ RoomDanmaku<?> this$0;

    public DanmakuTextSizeSupplier(RoomDanmaku<?> danmaku) {
        super(0);
        this.this$0 = danmaku;
    }

    @Override // Function0
    public final Object invoke() {
        return Utils.dpToPx(this.this$0.context, 25.0F);
    }
}
