/*
 * Makes a new empty Rect on each invoke; PlayerAppbarBehavior's lazy calls it once, so each
 * behavior gets its own Rect.
 */
package com.daldatia.page.online;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RectFactory extends Lambda implements Function0 {
    public static final RectFactory instance = new RectFactory();

    public RectFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Rect();
    }
}
