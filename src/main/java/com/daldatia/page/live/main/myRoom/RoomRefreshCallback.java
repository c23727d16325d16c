/*
 * Observer for a single own-room fetch. It saves the own room id to preferences, posts the result
 * to the view model's LiveData, and starts a follow-up switching fetch when a non-switching fetch
 * returns cached data. It shares the view model's refreshing flag and clears it on release.
 */
package com.daldatia.page.live.main.myRoom;

import androidx.lifecycle.MutableLiveData;

import app.liveroom.RecentBrowseRoom;
import app.roomlist.SimpleRoomInfo;
import app.util.GamePrefs;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class RoomRefreshCallback extends MvpPresenterImpl.ResponseObserver {
    public final boolean showToast;
    public final MyRoomViewModel viewModel;
    public final boolean refreshing;

    public RoomRefreshCallback(boolean showToast, MyRoomViewModel viewModel, boolean refreshing) {
        this.showToast = showToast;
        this.viewModel = viewModel;
        this.refreshing = refreshing;
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Silent refreshes suppress toasts, for example the one onResume3 starts with false.
        if (this.showToast) {
            MvpPresenterImpl<?, ?> presenter = this.presenter;
            presenter.dispatchToast(presenter.shouldDispatch(), tag, null);
        }
    }

    @Override
    public void release() {
        super.release();
        this.viewModel.refreshing = false;
    }


    @Override
    public void onValue(Object obj) {
        RecentBrowseRoom t = (RecentBrowseRoom) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        SimpleRoomInfo myRoomInfo = t.getMyRoomInfo();
        Integer roomId;
        int id;
        if (myRoomInfo != null && (roomId = myRoomInfo.getRoomId()) != null) {
            // Stores 0 when there is no own room or the room has no id.
            id = roomId;
        } else {
            id = 0;
        }
        GamePrefs.putInt2("KURO_LIVE_MY_ROOM_ID", id);
        ((MutableLiveData) viewModel.roomLiveData$delegate.getValue()).postValue(t);
        // Cached data from a non-switching fetch triggers refreshRoom(true, true); refreshing is
        // cleared first so the guard in refreshRoom does not drop the call.
        if (!this.refreshing && t.isFromCache()) {
            this.viewModel.refreshing = false;
            MyRoomInterface.MyRoomPresenter.DefaultImpls.refreshRoom$default(this.viewModel, true, false, 2, null);
        }
    }
}
