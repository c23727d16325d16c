/*
 * Lazy initializer for MyZoneViewModel.myZoneData: each invoke creates an empty MutableLiveData of
 * ZoneData, and INSTANCE is shared.
 */
package com.daldatia.page.personal.profile.edit;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.kg.model.ZoneData;

public final class ZoneDataFactory extends Lambda implements Function0 {
    public static final ZoneDataFactory INSTANCE = new ZoneDataFactory();

    public ZoneDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<ZoneData>();
    }
}
