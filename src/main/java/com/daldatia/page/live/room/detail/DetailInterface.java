/*
 * Pairs DetailPresenter as the model with DetailViewModel as the presenter. Each load call on the
 * view model takes a room id and subscribes to the matching DetailApi fetch, which emits a
 * RoomSetting or a MessageResponse.
 */
package com.daldatia.page.live.room.detail;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.MessageResponse;
import app.live.room.RoomSetting;
import app.roomdetail2.DetailPresenter;

import io.reactivex.Observable;

/**
 * Contract of the room details page.
 */
@MvpBinding(model = DetailPresenter.class, presenter = DetailViewModel.class)
public interface DetailInterface extends MvpInterface {

    interface DetailView extends MvpInterface.MvpView {

    }

    interface DetailApi extends MvpPresenter {

        Observable<RoomSetting> fetchRoomInfo(final int roomId);

        Observable<? extends MessageResponse> fetchRoomStatus(final int roomId);

    }

    interface DetailViewModelContract extends MvpAttacher<DetailApi, MvpView> {

        void loadRoomStatus(final int roomId);

        void loadRoomInfo(final int roomId);

    }

}
