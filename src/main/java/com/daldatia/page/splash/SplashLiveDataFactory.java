/*
 * Provides a Kotlin zero-argument function, used as a lazy initializer, whose every invoke returns
 * a new MutableLiveData. The arity passed to super is 0 to match Function0.
 */
package com.daldatia.page.splash;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SplashLiveDataFactory extends Lambda implements Function0 {
   public static final SplashLiveDataFactory  instance;

    static {
        instance = new SplashLiveDataFactory();
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }

    public SplashLiveDataFactory() {
        super(0);
    }
}
