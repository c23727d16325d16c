/*
 * Supplies a new, empty MutableLiveData each time it is invoked. VerifyViewModel hands the shared
 * INSTANCE to LazyKt.lazy, so its result LiveData is created once, on first access.
 */
package com.daldatia.page.live.verify;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ResultLiveDataInit extends Lambda implements Function0 {
    public static final ResultLiveDataInit INSTANCE = new ResultLiveDataInit();

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    public ResultLiveDataInit() {
        super(0);
    }
}
