/*
 * A zero-argument function that returns a new empty MutableLiveData on each call; its shared
 * instance seeds the search view model's recent-rooms stream.
 */
package com.daldatia.page.live.main.search;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SearchInfoLiveDataFactory extends Lambda implements Function0 {
    public static final SearchInfoLiveDataFactory instance = new SearchInfoLiveDataFactory();

    public SearchInfoLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }

}
