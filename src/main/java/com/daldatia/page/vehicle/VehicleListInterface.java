/*
 * Contract for the vehicle list screen, bound to VehicleListImpl as model and VehicleListViewModel
 * as presenter. The model loads UserVehicleList data and sends votes. The view receives list
 * callbacks over MyVehicle items. The view model publishes the list as LiveData and reorders it
 * through moveToTop.
 */
package com.daldatia.page.vehicle;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import java.util.List;

import ui.list.ListBase;
import ui.list.ListCallbacks;

import app.chorus.BaseResponse2;

import io.reactivex.Observable;

import app.vehicle.MyVehicle;
import app.vehicle.UserVehicleList;
import app.vehicle.VehicleListImpl;

@MvpBinding(model = VehicleListImpl.class, presenter = VehicleListViewModel.class)
public interface VehicleListInterface extends MvpInterface {

    public static abstract class VehicleListModel extends ListBase<UserVehicleList> {
        /**
         * VehicleListViewModel calls this as vote(direction, vehicleId), with direction 1 or -1.
         */
        public abstract Observable<BaseResponse2> vote(int i, int i2);
    }

    public interface VehicleListView extends ListCallbacks<UserVehicleList, MyVehicle> {
    }

    public static abstract class ViewModel extends ListInterface.ListPresenter<UserVehicleList, VehicleListModel, VehicleListView> {
        public abstract LiveData<UserVehicleList> getLiveData2();

        /**
         * i must be the index of myVehicle inside list, since only the index is used to move the
         * entry.
         */
        public abstract void moveToTop(MyVehicle myVehicle, int i, List<MyVehicle> list, UserVehicleList userVehicleList);
    }
}
