/*
 * Serves as the zero-argument initializer for the lazily created room detail live data; its single
 * INSTANCE goes to LazyKt.lazy.
 */
package com.daldatia.page.discover.roomContribution;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Creates the live data that holds the room detail.
 */
public final class DetailLiveDataFactory extends Lambda implements Function0 {
    public final static DetailLiveDataFactory INSTANCE;

    public DetailLiveDataFactory() {
        // 0 is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData<>();
    }


    static {
        INSTANCE = new DetailLiveDataFactory();
    }
}
