/*
 * Creates an empty SparseArray on each call; RecommendViewModel keeps one behind a Lazy as its
 * segment cache, keyed by segment index.
 */
package com.daldatia.page.home.recommend;

import android.util.SparseArray;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class SparseArrayFactory extends Lambda implements Function0 {
    public static final SparseArrayFactory INSTANCE = new SparseArrayFactory();

    public SparseArrayFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SparseArray();
    }
}
