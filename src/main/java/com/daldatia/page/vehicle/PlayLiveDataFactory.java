/*
 * Function with no arguments that returns a new, empty MutableLiveData each time it is invoked;
 * VehiclePlayViewModel passes its INSTANCE to LazyKt.lazy.
 */
package com.daldatia.page.vehicle;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayLiveDataFactory extends Lambda implements Function0 {
    public static final PlayLiveDataFactory INSTANCE = new PlayLiveDataFactory();

    public PlayLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
