/*
 * Supplies CachePaths.userGiftListPrefix: the local cache directory followed by the file name
 * prefix "cache_user_gift_list_", computed once by its lazy.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class UserGiftListPrefixProvider extends Lambda implements Function0 {
    public static final UserGiftListPrefixProvider INSTANCE = new UserGiftListPrefixProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache("cache_user_gift_list_");
    }

    public UserGiftListPrefixProvider() {
        super(0);
    }
}
