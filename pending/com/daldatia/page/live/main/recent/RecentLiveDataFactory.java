package com.daldatia.page.live.main.recent;

import androidx.lifecycle.MutableLiveData;

import bq.Function0;

import cq.Lambda;

/**
 * Lazily creates the LiveData for recent rooms; the single INSTANCE is shared by every
 * RecentViewModel.
 */
public final class RecentLiveDataFactory extends Lambda implements Function0 {
    public static final RecentLiveDataFactory INSTANCE = new RecentLiveDataFactory();

    public RecentLiveDataFactory() {
        super(0);
    }

    @Override
    // bq.Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
