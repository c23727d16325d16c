/*
 * Converts 30 dp to pixels for the given context; ComboGiftItemView uses the result as the drop
 * distance of its exit animation.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuSizeDp30Factory extends Lambda implements Function0 {
    public final Context $context;

    public DanmakuSizeDp30Factory(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        return Utils.dpToPx(this.$context, 30.0f);
    }
}
