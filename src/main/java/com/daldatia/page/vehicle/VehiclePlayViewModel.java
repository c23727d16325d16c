/*
 * Presenter for the play screen that only holds a MutableLiveData, created by PlayLiveDataFactory
 * the first time the delegate is read.
 */
package com.daldatia.page.vehicle;

import app.vehicle.VehicleActivity;
import com.daldatia.base.MvvmViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VehiclePlayViewModel extends MvvmViewModel<VehicleActivity> {
    public final Lazy playLiveData$delegate = LazyKt.lazy(PlayLiveDataFactory.INSTANCE);
}
