/*
 * Handles the server reply to the vote sent by VehicleListViewModel.moveToTop. On success it
 * reorders the shared vehicle list in place and republishes it through the view model's LiveData;
 * on any other reply nothing changes.
 */
package com.daldatia.page.vehicle;

import com.daldatia.base.MvpPresenterImpl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import app.vehicle.MyVehicle;
import app.vehicle.UserVehicleList;

public final class MoveToTopCallback extends MvpPresenterImpl.ResponseObserver {
    public final List<MyVehicle> list;
    public final int position;
    public final UserVehicleList userVehicles;
    public final VehicleListViewModel model;

    public MoveToTopCallback(List<MyVehicle> list, int position, UserVehicleList userVehicles, VehicleListViewModel model) {
        this.list = list;
        this.position = position;
        this.userVehicles = userVehicles;
        this.model = model;
    }

    @Override
    public void onValue(Object o) {
        BaseResponse2 t = (BaseResponse2) o;
        Intrinsics.checkNotNullParameter(t, "t");
        if (t.isSuccess()) {
            // The previous top item loses its status and the chosen one moves to the front.
            MyVehicle vehicle = (MyVehicle) CollectionsKt.firstOrNull(this.list);
            if (vehicle != null) {
                vehicle.setStatus(-1);
            }
            // Trace: list [A, B, C] with position 2 becomes [C, A, B], with A at status -1 and C
            // at status 1. When position is 0 the same item is set to -1 and then back to 1. The
            // position must lie inside the list or remove throws, and the list must allow removal.
            MyVehicle it = this.list.remove(this.position);
            it.setStatus(1);
            this.list.add(0, it);
            this.userVehicles.setMyVehicle(it);
            this.userVehicles.setList(this.list);
            // setValue is allowed only on the main thread; moveToTop passes the main-thread
            // scheduler to addSubscribe2 along with this callback.
            this.model.getMutableLiveData().setValue(this.userVehicles);
        }
    }
}
