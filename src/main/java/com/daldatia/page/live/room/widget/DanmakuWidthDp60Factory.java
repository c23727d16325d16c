/*
 * Converts 60 dp to pixels for the given context, as the value of a lazy holder that computes it
 * once.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DanmakuWidthDp60Factory extends Lambda implements Function0 {
    public final Context $context;

    public DanmakuWidthDp60Factory(Context context) {
        super(0);
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        return Utils.dpToPx(this.$context, 60.0f);
    }
}
