/*
 * Zero-argument function object that returns a new, empty ArrayList on each call, so callers never
 * share a list; INSTANCE is the single reusable copy.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;

public final class ArrayListFactory extends Lambda implements Function0 {
    public ArrayListFactory() {
        super(0);
    }

    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    @Override
    public Object invoke() {
        return new ArrayList();
    }
}
