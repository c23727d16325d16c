/*
 * View model for recent rooms that republishes each loaded RecentBrowseRoom through a single
 * LiveData, which RecentLiveDataFactory creates on first access.
 */
package com.daldatia.page.live.main.recent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.Response;
import app.liveroom.RecentBrowseRoom;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RecentViewModel extends RecentInterface.ViewModel {
    public final Lazy recentLiveData$delegate = LazyKt.lazy(RecentLiveDataFactory.INSTANCE);

    @Override
    public void onDataLoaded(RecentBrowseRoom r2) {
        Intrinsics.checkNotNullParameter(r2, "r");
        // postValue may be called off the main thread, and observers get only the latest value
        // when several arrive together.
        getRecentLiveData().postValue(r2);
    }

    private final MutableLiveData<RecentBrowseRoom> getRecentLiveData() {
        return (MutableLiveData<RecentBrowseRoom>) recentLiveData$delegate.getValue();
    }

    @Override
    public LiveData<RecentBrowseRoom> getRecentList() {
        return getRecentLiveData();
    }


}
