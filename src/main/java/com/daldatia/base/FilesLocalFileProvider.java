/*
 * Supplies CachePaths.filesLocalDir, the base of appendToFilesDir: the app's internal files
 * directory with a "local-file" folder and a trailing separator. The profile, loading ads and
 * fixed-name folders all sit under it.
 */
package com.daldatia.base;

import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class FilesLocalFileProvider extends Lambda implements Function0 {
    public static final FilesLocalFileProvider INSTANCE = new FilesLocalFileProvider();

    @Override
    public Object invoke() {
        StringBuilder builder = new StringBuilder().append(HeroApplication.instance.getFilesDir());
        String separator = File.separator;
        return compose.runtime.UrlBuilder.appendAndBuild(builder, separator, "local-file", separator);
    }

    public FilesLocalFileProvider() {
        super(0);
    }
}
