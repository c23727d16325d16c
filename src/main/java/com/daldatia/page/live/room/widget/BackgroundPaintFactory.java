/*
 * Creates a new anti-aliased white Paint on each call; RoundRectBackgroundDrawer's lazy holder
 * calls it once per drawer to get the fill for danmaku background pills.
 */
package com.daldatia.page.live.room.widget;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackgroundPaintFactory extends Lambda implements Function0 {
    public static final BackgroundPaintFactory INSTANCE = new BackgroundPaintFactory();

    public BackgroundPaintFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges, and color -1 is opaque
        // white (0xFFFFFFFF).
        Paint result = new Paint(1);
        result.setColor(-1);
        return result;
    }
}
