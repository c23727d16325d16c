/*
 * Presenter that fetches the current user's room info from the model, saves its room id to
 * preferences and posts the bean to a lazily created LiveData. fetchRoomInfo and getRoomInfo go
 * through the same lazy holder, so they share one LiveData instance. Observers registered before
 * the fetch completes still receive its result.
 */
package com.daldatia.page.live.main.wrapper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperViewModel;

import app.liveroom.RoomIdByUserId;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.util.GamePrefs;

public final class MainWrapperViewModel
        extends SearchWrapperViewModel<MainWrapperInterface.MainWrapperModel>
        implements MainWrapperInterface.MainWrapperPresenter {

    /**
     * Built on first getValue by LiveDataFactory; every later access returns that same instance.
     */
    public final Lazy roomInfoLiveData = LazyKt.lazy(LiveDataFactory.INSTANCE);

    @Override
    public void fetchRoomInfo() {
        subscribeOn(getModel().fetchRoomInfo(),
                new MvpPresenterImpl.ResponseObserver() {
                    @Override
                    public void onValue(Object o) {
                        RoomIdByUserId roomInfoBean = (RoomIdByUserId) o;
                        Integer id = roomInfoBean.getRoomId();
                        // A missing room id is stored as 0. postValue is used afterwards, which
                        // lets the result arrive from a non-main thread.
                        GamePrefs.putInt2("KURO_LIVE_MY_ROOM_ID", id == null ? 0 : id);

                        ((MutableLiveData<RoomIdByUserId>) roomInfoLiveData.getValue())
                                .postValue(roomInfoBean);
                    }
                }, null);
    }

    @Override
    public LiveData<RoomIdByUserId> getRoomInfo() {
        return ((MutableLiveData<RoomIdByUserId>) roomInfoLiveData.getValue());
    }

}
