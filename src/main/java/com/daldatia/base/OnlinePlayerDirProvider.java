/*
 * Supplies CachePaths.onlinePlayerDir: the local cache directory followed by "online_player" and a
 * separator; getOnlinePlayerPath adds a per-name folder beneath it.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class OnlinePlayerDirProvider extends Lambda implements Function0 {
    public static final OnlinePlayerDirProvider INSTANCE = new OnlinePlayerDirProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache(android.support.v4.media.StringBuilderFactory.create("online_player").append(File.separator).toString());
    }

    public OnlinePlayerDirProvider() {
        super(0);
    }
}
