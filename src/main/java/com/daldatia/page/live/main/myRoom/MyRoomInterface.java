/*
 * Contract for the user's own-room panel: a model that fetches the recently browsed room, and a
 * presenter that refreshes it and exposes it as LiveData. DefaultImpls holds the default-argument
 * helper for refreshRoom, so callers can leave out the second flag.
 */
package com.daldatia.page.live.main.myRoom;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.liveroom.RecentBrowseModel;
import app.liveroom.RecentBrowseRoom;

import io.reactivex.Observable;

@MvpBinding(model = RecentBrowseModel.class, presenter = MyRoomViewModel.class)
public interface MyRoomInterface extends MvpInterface {

    interface MyRoomModel extends MvpPresenter {
        Observable<RecentBrowseRoom> fetchRoom(boolean switchRoom);
    }

    interface MyRoomPresenter extends MvpAttacher<MyRoomModel, MvpView> {
        void refreshRoom(boolean refresh, boolean init);

        LiveData<RecentBrowseRoom> getRoomLiveData();

        final class DefaultImpls {
            // bit 2 of the mask means the second argument takes its default value, true
            public static void refreshRoom$default(MyRoomPresenter myRoomPresenter, boolean refresh, boolean init, int mask, Object handler) {
                // With mask 2 the passed init is ignored; for example, (vm, true, false, 2, null)
                // calls refreshRoom(true, true).
                myRoomPresenter.refreshRoom(refresh, (mask & 2) != 0 ? true : init);
            }
        }
    }

    interface MyRoomView extends MvpInterface.MvpView {
    }
}
