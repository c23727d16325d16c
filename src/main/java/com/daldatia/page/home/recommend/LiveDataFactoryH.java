/*
 * Returns a fresh, empty MutableLiveData per call; RecommendViewModel keeps it behind a Lazy,
 * giving one instance per view model.
 */
package com.daldatia.page.home.recommend;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class LiveDataFactoryH extends Lambda implements Function0 {
    public static final LiveDataFactoryH INSTANCE = new LiveDataFactoryH();

    public LiveDataFactoryH() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData();
    }
}
