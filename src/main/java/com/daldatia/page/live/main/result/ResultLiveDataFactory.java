/*
 * A zero-argument function that returns a new empty MutableLiveData on every call; its shared
 * instance seeds the result view model's lazy stream.
 */
package com.daldatia.page.live.main.result;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ResultLiveDataFactory extends Lambda implements Function0 {
    public static final ResultLiveDataFactory instance = new ResultLiveDataFactory();

    public ResultLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }

}
