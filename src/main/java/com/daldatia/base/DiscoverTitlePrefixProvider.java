/*
 * Supplies CachePaths.discoverTitlePrefix, computed once by its lazy: the local cache directory
 * followed by "discover_title_message_".
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DiscoverTitlePrefixProvider extends Lambda implements Function0 {
    public static final DiscoverTitlePrefixProvider INSTANCE = new DiscoverTitlePrefixProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache("discover_title_message_");
    }

    public DiscoverTitlePrefixProvider() {
        super(0);
    }
}
