/*
 * Builds a new holder on every call. TaskViewModel hands the shared instance to a Kotlin lazy, so
 * its task result holder is created on first access.
 */
package com.daldatia.page.task;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton Function0 that creates a fresh MutableLiveData on each invoke.
 */
public final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory INSTANCE;

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        LiveDataFactory factory = new LiveDataFactory();
        INSTANCE = factory;
    }

    public LiveDataFactory() {
        super(0);
    }
}
