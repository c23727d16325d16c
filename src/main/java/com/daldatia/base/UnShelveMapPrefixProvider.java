/*
 * Supplies CachePaths.unShelveMapPrefix: the local cache directory followed by "un_shelve_map", a
 * complete name with no trailing underscore.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class UnShelveMapPrefixProvider extends Lambda implements Function0 {
    public static final UnShelveMapPrefixProvider INSTANCE = new UnShelveMapPrefixProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache("un_shelve_map");
    }

    public UnShelveMapPrefixProvider() {
        super(0);
    }
}
