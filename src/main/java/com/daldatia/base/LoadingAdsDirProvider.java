/*
 * Supplies CachePaths.loadingAdsDir: the files base followed by "loading_ads" and a separator.
 * getLoadingAdsPageDir extends this root with the stored folder and page.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class LoadingAdsDirProvider extends Lambda implements Function0 {
    public static final LoadingAdsDirProvider INSTANCE = new LoadingAdsDirProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToFilesDir(android.support.v4.media.StringBuilderFactory.create("loading_ads").append(File.separator).toString());
    }

    public LoadingAdsDirProvider() {
        super(0);
    }
}
