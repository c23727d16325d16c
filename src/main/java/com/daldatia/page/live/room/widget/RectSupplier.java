/*
 * Supplies a new empty Rect on every call; the single shared INSTANCE captures no state.
 */
package com.daldatia.page.live.room.widget;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RectSupplier extends Lambda implements Function0 {
    public static final RectSupplier INSTANCE = new RectSupplier();

    public RectSupplier() {
        super(0);
    }

    @Override // Function0
    public final Object invoke() {
        return new Rect();
    }
}
