/*
 * Supplies CachePaths.remoteDataDir: a fixed-name folder with a trailing separator, placed through
 * appendToExternalFile under the external files local-file folder.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class RemoteDataDirProvider extends Lambda implements Function0 {
    public static final RemoteDataDirProvider INSTANCE = new RemoteDataDirProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToExternalFile(android.support.v4.media.StringBuilderFactory.create("ba8de09c-2d1a-4dd4-a8b1-0f1dde5a01c8").append(File.separator)
                .toString());
    }

    public RemoteDataDirProvider() {
        super(0);
    }
}
