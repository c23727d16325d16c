/*
 * Supplies the bubble folder for CachePaths.bubbleDir: the local cache directory followed by
 * "bubble" and a separator, so names can be appended directly.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class BubbleDirProvider extends Lambda implements Function0 {
    public static final BubbleDirProvider INSTANCE = new BubbleDirProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache(android.support.v4.media.StringBuilderFactory.create("bubble").append(File.separator).toString());
    }

    public BubbleDirProvider() {
        super(0);
    }
}
