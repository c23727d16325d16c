package com.daldatia.page.live.invite;

import androidx.lifecycle.MutableLiveData;

import bq.Function0;

import cq.Lambda;

/**
 * Lazily creates the LiveData that carries (key, TipResponse) pairs for invite sends.
 */
public final class CountLiveDataFactory extends Lambda implements Function0 {
    public static final CountLiveDataFactory INSTANCE = new CountLiveDataFactory();

    public CountLiveDataFactory() {
        super(0);
    }

    @Override
    // bq.Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
