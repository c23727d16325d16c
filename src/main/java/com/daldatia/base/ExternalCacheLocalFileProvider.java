/*
 * Supplies CachePaths.externalCacheLocalDir: the app's external cache directory with a
 * "local-file" folder and a trailing separator, built once through the lazy.
 */
package com.daldatia.base;

import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class ExternalCacheLocalFileProvider extends Lambda implements Function0 {
    public static final ExternalCacheLocalFileProvider INSTANCE = new ExternalCacheLocalFileProvider();

    @Override
    public Object invoke() {
        // The File is appended in its string form; PersonalDirProvider builds the personal folder
        // on top of this value.
        StringBuilder builder = new StringBuilder().append(HeroApplication.instance.getExternalCacheDir());
        String separator = File.separator;
        return compose.runtime.UrlBuilder.appendAndBuild(builder, separator, "local-file", separator);
    }

    public ExternalCacheLocalFileProvider() {
        super(0);
    }
}
