/*
 * Carries out the waiting-user screen's commands by calling the bound Model and subscribing to
 * each returned Observable with a callback that writes the result back. Song info goes into a
 * lazily created LiveData and the user list into listData. Add-to-room and ban results are not
 * stored here; they are handed to RoomUserCallback and BanCallback.
 */
package com.daldatia.page.live.waiting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import app.chorus.BaseResponse2;
import app.chorus.KSongInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.live.room.BanType;
import app.live.room.RoomModel;
import app.util3.ListUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import room.manager.RoomManagerResult;

public final class WaitingViewModel extends MvvmViewModel<WaitingInterface.Model> implements WaitingInterface.View2 {
    /**
     * Created through LiveDataCreator on the first getValue, so showInfo and getResult both reach
     * the same instance.
     */
    public final Lazy resultData = LazyKt.lazy(LiveDataCreator.INSTANCE);
    /**
     * Replaced by UserListCallback with each page that loads.
     */
    public final MutableLiveData<List<Object>> listData = new MutableLiveData<>();

    @Override
    public void showInfo() {
        rxSubscribe(this, getModel().loadInfo(), new MvpPresenterImpl.GenericObserver<KSongInfo>() {
            @Override
            public void onValue(KSongInfo t) {
                ((MutableLiveData) resultData.getValue()).postValue(t);
            }

            @Override
            public void release() {
                super.release();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dispatchFailure(errorCode, null, errorMessage);
            }

            @Override
            public void showToast(String tag) {
                presenter.dispatchToast(presenter.shouldDispatch(), tag, null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void addToRoom(String userId) {
        int roomId = RoomModel.companion.getRoomId();
        Observable<RoomManagerResult> observable = getModel().fetchUsers(roomId, 2, ListUtil.singletonListOf(userId));
        // Schedulers.io() is handed to addSubscribe2 as the scheduler for this request.
        addSubscribe2(observable, Schedulers.io(),
                new RoomUserCallback(2, userId), null);
    }

    @Override
    public void banUser(BanType banType, int duration, String userId, String userName) {
        Observable<BaseResponse2> observable = getModel().banUser(banType, duration, userId, userName);
        subscribeOn(observable, new BanCallback(), null);
    }

    @Override
    public LiveData<KSongInfo> getResult() {
        return (MutableLiveData) resultData.getValue();
    }

    @Override
    public LiveData<List<Object>> getList() {
        return listData;
    }

    @Override
    public void loadList(int page) {
        Observable<List<Object>> observable = getModel().loadList(page);
        // Each callback carries its own page number, so only a page-0 load can raise the toast,
        // and only while no list has been posted.
        subscribe(observable, new UserListCallback(page, this));
    }
}
