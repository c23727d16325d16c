/*
 * Keeps the room contribution screen's data in two live data objects, each created on first use.
 * onDataLoaded posts each RoomDetail page to the detail live data. loadContribution fetches a
 * RoomContribution from the model and posts it to the contribution live data. Observers such as
 * RoomContributionActivity read both through the getters, which return the same instance on every
 * call.
 */
package com.daldatia.page.discover.roomContribution;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import contributionui.RoomContribution;
import contributionui.RoomDetail;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.chorus.Response;

import kotlin.jvm.internal.Intrinsics;

public final class RoomContributionViewModel extends RoomContributionInterface.ViewModel {
    public final Lazy detailLiveData = LazyKt.lazy(DetailLiveDataFactory.INSTANCE);
    public final Lazy contributionLiveData = LazyKt.lazy(ContributionLiveDataFactory.INSTANCE);

    @Override
    public void onDataLoaded(RoomDetail response) {
        RoomDetail r = (RoomDetail) response;
        // A null response throws here, before anything is posted.
        Intrinsics.checkNotNullParameter(r, "r");
        ((MutableLiveData) this.detailLiveData.getValue()).postValue(r);
    }

    @Override
    public LiveData<RoomDetail> getDetailLiveData() {
        return (MutableLiveData) this.detailLiveData.getValue();
    }

    @Override
    public void loadContribution(int roomId, int monthId) {
        // The model is cast to RoomContributionInterface.Presenter. postValue lets the result
        // arrive on a background thread, and observers still receive it on the main thread.
        this.subscribeOn(((RoomContributionInterface.Presenter) this.getModel()).fetchContribution(roomId, monthId), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                RoomContribution t = (RoomContribution) o;
                Intrinsics.checkNotNullParameter(t, "t");
                ((MutableLiveData) RoomContributionViewModel.this.contributionLiveData.getValue()).postValue(t);
            }
        }, null);
    }

    @Override
    public LiveData<RoomContribution> getContributionLiveData() {
        return (MutableLiveData) this.contributionLiveData.getValue();
    }
}
