/*
 * Creates the empty CopyOnWriteArrayList that ComboGiftItemView lazily keeps as its bingo queue;
 * copy-on-write lets entries be appended while the list is being iterated.
 */
package com.daldatia.page.live.room.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BingoArrayFactory extends Lambda implements Function0 {
    public static final BingoArrayFactory INSTANCE = new BingoArrayFactory();

    public BingoArrayFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CopyOnWriteArrayList<>();
    }
}
