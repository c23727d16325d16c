/*
 * Supplies CachePaths.localCacheDir, the base of appendToLocalCache: the app's internal cache
 * directory with a "local-cache" folder and a trailing separator. The list caches and the bubble,
 * vehicle and online player paths are built under it.
 */
package com.daldatia.base;

import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class LocalCacheDirProvider extends Lambda implements Function0 {
    public static final LocalCacheDirProvider INSTANCE = new LocalCacheDirProvider();

    @Override
    public Object invoke() {
        StringBuilder builder = new StringBuilder().append(HeroApplication.instance.getCacheDir());
        String separator = File.separator;
        return compose.runtime.UrlBuilder.appendAndBuild(builder, separator, "local-cache", separator);
    }

    public LocalCacheDirProvider() {
        super(0);
    }
}
