/*
 * Supplies a new, empty MutableLiveData<Integer> on each invoke; StarViewModel wraps INSTANCE in
 * LazyKt.lazy, so its count LiveData is created once, on first access.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.star;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class CountLiveDataFactory extends Lambda implements Function0<MutableLiveData<Integer>> {

    public static final CountLiveDataFactory INSTANCE = new CountLiveDataFactory();

    public CountLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<Integer> invoke() {
        return new MutableLiveData<>();
    }

}
