/*
 * Supplies CachePaths.personalDir: "personal" and a separator appended to the external cache
 * local-file folder.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class PersonalDirProvider extends Lambda implements Function0 {
    public static final PersonalDirProvider INSTANCE = new PersonalDirProvider();

    @Override
    public Object invoke() {
        CachePaths cachePaths = CachePaths.INSTANCE;
        String personal = android.support.v4.media.StringBuilderFactory.create("personal").append(File.separator).toString();
        // Reads externalCacheLocalDir directly rather than going through appendToLocalCache, so
        // the folder lands on external rather than internal cache storage.
        return androidx.activity.StringBuilderTail.appendAndBuild(new StringBuilder(), CachePaths.externalCacheLocalDir.getValue(), personal);
    }

    public PersonalDirProvider() {
        super(0);
    }
}
