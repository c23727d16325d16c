/*
 * Supplies CachePaths.externalFilesLocalDir: the platform's "local-file" subfolder of the app's
 * external files directory plus a separator. appendToExternalFile and RemoteDataDirProvider build
 * on it.
 */
package com.daldatia.base;

import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class ExternalFilesLocalFileProvider extends Lambda implements Function0 {
    public static final ExternalFilesLocalFileProvider INSTANCE = new ExternalFilesLocalFileProvider();

    @Override
    public Object invoke() {
        return HeroApplication.instance.getExternalFilesDir("local-file") + File.separator;
    }

    public ExternalFilesLocalFileProvider() {
        super(0);
    }
}
