/*
 * Declares the contract for the main live wrapper screen, built on the search wrapper contract.
 * The presenter starts a room-info fetch and exposes the result as LiveData, while the model
 * supplies that result as an Observable. MvpBinding names MyRoomViewModel as the model and
 * MainWrapperViewModel as the presenter.
 */
package com.daldatia.page.live.main.wrapper;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperInterface;

import app.live.main.MyRoomViewModel;

import app.liveroom.RoomIdByUserId;

import io.reactivex.Observable;

@MvpBinding(model = MyRoomViewModel.class, presenter = MainWrapperViewModel.class)
public interface MainWrapperInterface extends SearchWrapperInterface {

    interface MainWrapperPresenter extends SearchWrapperInterface.SearchWrapperPresenter<MainWrapperModel> {
        void fetchRoomInfo();

        LiveData<RoomIdByUserId> getRoomInfo();

    }

    interface MainWrapperModel extends MvpInterface.MvpPresenter {
        Observable<RoomIdByUserId> fetchRoomInfo();
    }

    interface MainWrapperView extends SearchWrapperInterface.SearchWrapperView {
    }
}
