/*
 * Room-detail presenter that posts each loaded RoomDetail into one lazily created MutableLiveData
 * and exposes that same object to the dialog as read-only LiveData.
 */
package com.daldatia.page.live.main.roomDetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;
import app.roomdetail.RoomDetail;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RoomDetailViewModelImpl extends RoomDetailInterface.ViewModel {

    /**
     * Built on first access, so a load that arrives before getRooms is called is still kept for
     * the observer that subscribes later.
     */
    public final Lazy liveData3 = LazyKt.lazy(RoomDetailLiveDataFactory.instance);

    @Override
    public void onDataLoaded(RoomDetail roomDetail) {
        // A null response fails the check below.
        Intrinsics.checkNotNullParameter(roomDetail, "r");
        ((MutableLiveData) liveData3.getValue()).postValue(roomDetail);
    }

    @Override
    public LiveData<RoomDetail> getRooms() {
        return (LiveData) ((MutableLiveData) liveData3.getValue());
    }

}
