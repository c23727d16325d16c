package com.daldatia.base;

import cq.Lambda;
import bq.Function0;

/**
 * Provides a file-name prefix in the local cache; callers append a key to it.
 */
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
