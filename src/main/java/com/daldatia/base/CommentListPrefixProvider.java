/*
 * Supplies CachePaths.commentListPrefix: the local cache directory followed by the file name
 * prefix "cache_comment_list_".
 */
package com.daldatia.base;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CommentListPrefixProvider extends Lambda implements Function0 {
    public static final CommentListPrefixProvider INSTANCE = new CommentListPrefixProvider();

    @Override
    public Object invoke() {
        return CachePaths.INSTANCE.appendToLocalCache("cache_comment_list_");
    }

    public CommentListPrefixProvider() {
        super(0);
    }
}
