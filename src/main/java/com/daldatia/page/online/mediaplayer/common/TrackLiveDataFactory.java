package com.daldatia.page.online.mediaplayer.common;

import androidx.lifecycle.MutableLiveData;

import bq.a_2;

import cq.Lambda;

/**
 * Lazy initializer for the record-track LiveData. Each call to invoke creates a new empty
 * instance.
 */
public final class TrackLiveDataFactory extends Lambda implements a_2 {
    public static final TrackLiveDataFactory INSTANCE = new TrackLiveDataFactory();

    public TrackLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
