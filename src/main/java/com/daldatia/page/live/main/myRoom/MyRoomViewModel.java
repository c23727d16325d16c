/*
 * View model for the own room that fetches the recently browsed room on resume when the user is
 * logged in and keeps it in a lazily created LiveData. RoomRefreshCallback posts the results and
 * clears the refreshing guard when it finishes.
 */
package com.daldatia.page.live.main.myRoom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvvmViewModel;

import app.account.AccountBindingManager;
import app.liveroom.RecentBrowseRoom;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MyRoomViewModel extends MvvmViewModel<MyRoomInterface.MyRoomModel> implements MyRoomInterface.MyRoomPresenter {
    public volatile boolean refreshing;
    public final Lazy roomLiveData$delegate = LazyKt.lazy(RoomLiveDataFactory.INSTANCE);

    @Override
    public LiveData<RecentBrowseRoom> getRoomLiveData() {
        MutableLiveData roomLiveData = (MutableLiveData) roomLiveData$delegate.getValue();
        return roomLiveData;
    }

    @Override
    public void refreshRoom(boolean switchRoom, boolean showToast) {
        // Calls are dropped while a switching fetch is in flight; a non-switching fetch leaves
        // refreshing false, so it does not block later calls.
        if (this.refreshing) {
            return;
        }
        this.refreshing = switchRoom;
        subscribeOn(getModel().fetchRoom(switchRoom), new RoomRefreshCallback(showToast, this, switchRoom), null);
    }

    @Override
    public void onResume3() {
        super.onResume3();
        if (AccountBindingManager.getInstance().isLoggedIn()) {
            refreshRoom(true, false);
        }
    }
}
