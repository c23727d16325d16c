/*
 * Supplies CachePaths.notificationListPrefix: the local cache directory followed by the file name
 * prefix "cache_notification_list_", computed once by its lazy.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NotificationListPrefixProvider extends Lambda implements Function0 {
    public static final NotificationListPrefixProvider INSTANCE = new NotificationListPrefixProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache("cache_notification_list_");
    }

    public NotificationListPrefixProvider() {
        super(0);
    }
}
