/*
 * Declares the contract for the waiting-user screen, which MvpBinding binds to WaitingViewModel as
 * presenter and WaitingUsersPresenter as model. View2 is what the view model offers the screen:
 * commands plus LiveData results. Model is the data side, and each of its calls returns an
 * Observable that the view model subscribes to. Marker is an empty MvpView tag.
 */
package com.daldatia.page.live.waiting;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.BaseResponse2;
import app.chorus.KSongInfo;
import app.live.room.BanType;
import app.live.waiting.WaitingUsersPresenter;
import room.manager.RoomManagerResult;

import java.util.List;

import io.reactivex.Observable;

@MvpBinding(
        presenter = WaitingViewModel.class,
        model = WaitingUsersPresenter.class)
public interface WaitingInterface extends MvpInterface {
    interface View2 extends MvpAttacher<Model, MvpView> {
        void showInfo();

        void addToRoom(String userId);

        void banUser(BanType banType, int duration, String userId, String userName);

        LiveData<KSongInfo> getResult();

        LiveData<List<Object>> getList();

        void loadList(int page);
    }

    interface Model extends MvpPresenter {
        Observable<KSongInfo> loadInfo();

        /**
         * addToRoom calls this with type 2 and a one-element list of user ids.
         */
        Observable<RoomManagerResult> fetchUsers(int roomId, int type, Iterable<String> userIds);

        Observable<BaseResponse2> banUser(BanType banType, int duration, String userId, String userName);

        Observable<List<Object>> loadList(int page);
    }

    interface Marker extends MvpView {
    }
}
