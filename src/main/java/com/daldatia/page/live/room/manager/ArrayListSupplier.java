/*
 * Zero-argument function whose shared INSTANCE returns a new empty ArrayList on each invoke; it
 * serves as a lazy list initializer.
 */
package com.daldatia.page.live.room.manager;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

import java.util.ArrayList;

public final class ArrayListSupplier extends Lambda implements Function0 {
    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    public ArrayListSupplier() {
        super(0);
    }

    @Override
    public Object invoke() { return new ArrayList<>(); }

}
