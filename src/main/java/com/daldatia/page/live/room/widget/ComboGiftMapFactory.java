/*
 * Creates an empty LinkedHashMap on each call, for use as a lazy initializer; its keys iterate in
 * insertion order.
 */
package com.daldatia.page.live.room.widget;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComboGiftMapFactory extends Lambda implements Function0 {
    public static final ComboGiftMapFactory INSTANCE = new ComboGiftMapFactory();

    public ComboGiftMapFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LinkedHashMap<>();
    }
}
