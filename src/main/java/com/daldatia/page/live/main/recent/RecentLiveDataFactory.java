/*
 * Zero-argument lambda that returns a new, empty MutableLiveData; RecentViewModel hands it to a
 * lazy delegate for its recent-rooms channel.
 */
package com.daldatia.page.live.main.recent;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecentLiveDataFactory extends Lambda implements Function0 {
    public static final RecentLiveDataFactory INSTANCE = new RecentLiveDataFactory();

    public RecentLiveDataFactory() {
        super(0);
    }

    @Override
    // Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
