/*
 * Builds a new, empty MutableLiveData on each invoke. The shared INSTANCE is passed to LazyKt.lazy
 * so a LiveData holder is created on first use.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;

public final class MutableLiveDataFactory extends cq.Lambda implements Function0 {
    public static final MutableLiveDataFactory INSTANCE = new MutableLiveDataFactory();

    public MutableLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
