/*
 * Supplies a new MutableLiveData on each invoke, so it can serve as the initializer for a Kotlin
 * lazy holder; the shared INSTANCE keeps no state.
 */
package com.daldatia.page.live.main.wrapper;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class LiveDataFactory extends Lambda implements Function0 {

    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    public LiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
