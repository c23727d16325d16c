/*
 * Keeps the user's vehicle list in one LiveData and lets the user move a vehicle to the front.
 * onDataLoaded publishes each loaded list. moveToTop sends a vote for the item and hands the reply
 * to MoveToTopCallback, which reorders the list and publishes it through the same LiveData.
 * Observers of getLiveData2 therefore see both loads and reorders.
 */
package com.daldatia.page.vehicle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;
import app.chorus.Response;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.vehicle.MyVehicle;
import app.vehicle.UserVehicleList;

public final class VehicleListViewModel extends VehicleListInterface.ViewModel {
    /**
     * Built on first access by ListLiveDataFactory, so onDataLoaded, getLiveData2 and
     * MoveToTopCallback all share one instance.
     */
    public final Lazy liveData4$delegate = LazyKt.lazy(ListLiveDataFactory.INSTANCE);

    public final MutableLiveData<UserVehicleList> getMutableLiveData() {
        return (MutableLiveData) this.liveData4$delegate.getValue();
    }

    @Override
    public LiveData<UserVehicleList> getLiveData2() {
        return getMutableLiveData();
    }

    @Override
    public void onDataLoaded(UserVehicleList response) {
        UserVehicleList r = (UserVehicleList) response;
        Intrinsics.checkNotNullParameter(r, "r");
        getMutableLiveData().setValue(r);
    }

    @Override
    public boolean shouldDispatch() {
        return false;
    }

    @Override
    public void moveToTop(MyVehicle item, int i, List<MyVehicle> list, UserVehicleList userVehicles) {
        // A vehicle without a status, or a missing list container, is ignored and no request is
        // sent.
        if (item.getStatus() == null || userVehicles == null) {
            return;
        }
        VehicleListInterface.VehicleListModel model = getModel();
        Integer num = item.getStatus();
        // An item already on top (status 1) is voted -1, any other one +1.
        Observable<BaseResponse2> vote = model.vote(num != null && 1 == num.intValue() ? -1 : 1, item.getId());
        MoveToTopCallback callback = new MoveToTopCallback(list, i, userVehicles, this);
        // The callback runs on the main-thread scheduler given here, which matters because it
        // calls setValue.
        addSubscribe2(vote, null, callback, AndroidSchedulers.mainThread());
    }
}
