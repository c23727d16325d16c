/*
 * Supplies a new empty Rect on each invoke, through the shared INSTANCE, as the initializer for
 * GiftDrawable's lazily created boundsRect.
 */
package com.daldatia.page.live.room.widget;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoundsRectFactory extends Lambda implements Function0 {

    public static final BoundsRectFactory INSTANCE = new BoundsRectFactory();

    public BoundsRectFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Rect();
    }
}
