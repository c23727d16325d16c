/*
 * Serves as the zero-argument initializer for the lazily created contribution live data. The
 * shared INSTANCE is passed to LazyKt.lazy, which calls invoke on first use.
 */
package com.daldatia.page.discover.roomContribution;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Creates the live data that holds the loaded contribution.
 */
public final class ContributionLiveDataFactory extends Lambda implements Function0 {
    public final static ContributionLiveDataFactory INSTANCE;

    public ContributionLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call returns a new, empty MutableLiveData.
        return new MutableLiveData<>();
    }


    static {
        INSTANCE = new ContributionLiveDataFactory();
    }
}
