package com.daldatia.page.home.recommend;

import android.util.SparseArray;

import bq.a_2;

import cq.Lambda;

/**
 * Makes the sparse array behind the segment cache when it is first used.
 */
public final class SparseArrayFactory extends Lambda implements a_2 {
    public static final SparseArrayFactory INSTANCE = new SparseArrayFactory();

    public SparseArrayFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SparseArray();
    }
}
