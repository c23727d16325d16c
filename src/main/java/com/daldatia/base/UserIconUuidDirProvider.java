/*
 * Supplies CachePaths.userIconUuidDir, which getUserDataDir returns: a fixed-name folder under the
 * files local-file base, ending with a separator so names append directly.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class UserIconUuidDirProvider extends Lambda implements Function0 {
    public static final UserIconUuidDirProvider INSTANCE = new UserIconUuidDirProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToFilesDir(android.support.v4.media.StringBuilderFactory.create("87f0e5d1-2d27-4310-ae4b-4d22f23dcc17").append(File.separator)
                .toString());
    }

    public UserIconUuidDirProvider() {
        super(0);
    }
}
