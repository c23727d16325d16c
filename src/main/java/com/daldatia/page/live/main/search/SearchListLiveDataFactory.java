/*
 * A zero-argument function that returns a new empty MutableLiveData on each call; its shared
 * instance seeds the search view model's keyword-list stream.
 */
package com.daldatia.page.live.main.search;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SearchListLiveDataFactory extends Lambda implements Function0 {
    public static final SearchListLiveDataFactory instance = new SearchListLiveDataFactory();

    public SearchListLiveDataFactory() {
        super(0);
    }


    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }

}
