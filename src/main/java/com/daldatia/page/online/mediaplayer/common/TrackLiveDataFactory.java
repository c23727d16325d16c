package com.daldatia.page.online.mediaplayer.common;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

/**
 * Lazy initializer for the record-track LiveData. Each call to invoke creates a new empty
 * instance.
 */
public final class TrackLiveDataFactory extends Lambda implements Function0 {
    public static final TrackLiveDataFactory INSTANCE = new TrackLiveDataFactory();

    public TrackLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
