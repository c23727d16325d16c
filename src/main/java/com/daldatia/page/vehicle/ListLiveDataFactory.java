/*
 * Supplies a fresh, empty MutableLiveData on every invoke; VehicleListViewModel hands the shared
 * INSTANCE to LazyKt.lazy so its list LiveData is built on first use.
 */
package com.daldatia.page.vehicle;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListLiveDataFactory extends Lambda implements Function0 {
    public static final ListLiveDataFactory INSTANCE = new ListLiveDataFactory();

    public ListLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
