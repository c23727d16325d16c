/*
 * Result presenter that posts each loaded SearchLiveRoomInfo into one lazily created
 * MutableLiveData and exposes that same object to observers as read-only LiveData.
 */
package com.daldatia.page.live.main.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;
import app.roomlist.SearchLiveRoomInfo;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ResultViewModel extends ResultInterface.ViewModel {

    /**
     * Built on the first getValue call, so onDataLoaded and getResults share one instance
     * whichever runs first.
     */
    public final Lazy liveData2 = LazyKt.lazy(ResultLiveDataFactory.instance);

    @Override
    public void onDataLoaded(SearchLiveRoomInfo searchLiveRoomInfo) {
        // A null response throws here before anything is posted; postValue delivers the value to
        // observers on the main thread.
        Intrinsics.checkNotNullParameter(searchLiveRoomInfo, "r");
        ((MutableLiveData) liveData2.getValue()).postValue(searchLiveRoomInfo);
    }

    @Override
    public LiveData<SearchLiveRoomInfo> getResults() {
        return (LiveData) ((MutableLiveData) liveData2.getValue());
    }

}
