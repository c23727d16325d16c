/*
 * Supplies CachePaths.externalFilesRoot: the app's top external files directory, requested with a
 * null type, followed by a separator.
 */
package com.daldatia.base;

import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class ExternalFilesRootProvider extends Lambda implements Function0 {
    public static final ExternalFilesRootProvider INSTANCE = new ExternalFilesRootProvider();

    @Override
    public Object invoke() {
        return HeroApplication.instance.getExternalFilesDir(null) + File.separator;
    }

    public ExternalFilesRootProvider() {
        super(0);
    }
}
