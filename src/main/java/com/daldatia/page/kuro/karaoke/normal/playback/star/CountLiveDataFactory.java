package com.daldatia.page.kuro.karaoke.normal.playback.star;

import androidx.lifecycle.e0_2;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

/**
 * Creates the empty LiveData that holds the count in StarViewModel.
 */
public final class CountLiveDataFactory extends Lambda implements Function0<e0_2<Integer>> {

    public static final CountLiveDataFactory INSTANCE = new CountLiveDataFactory();

    public CountLiveDataFactory() {
        super(0);
    }

    @Override
    public e0_2<Integer> invoke() {
        return new e0_2<>();
    }

}
