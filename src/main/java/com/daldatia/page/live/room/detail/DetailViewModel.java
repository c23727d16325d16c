/*
 * Loads a room's data for the details page. Room info is not handed to the view directly: each
 * RoomSetting is written into the static HeroCommonManager.profileCache, whose observer on the
 * activity receives it. Room status responses go to DetailErrorCallback instead. onDetach releases
 * that cache and drops the static reference when release reports true.
 */
package com.daldatia.page.live.room.detail;

import androidx.lifecycle.MutableLiveData;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;
import app.live.room.RoomSetting;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DetailViewModel extends MvvmViewModel<DetailInterface.DetailApi> implements DetailInterface.DetailViewModelContract {

    @Override
    public void loadRoomStatus(final int roomId) {
        subscribeOn(getModel().fetchRoomStatus(roomId), new DetailErrorCallback(), null);
    }
    @Override
    public void onDetach() {
        NotifyMediator profileCache = HeroCommonManager.profileCache;
        if (profileCache != null && true == profileCache.release()) {
            HeroCommonManager.profileCache = null;
        }
        super.onDetach();
    }

    @Override
    public void loadRoomInfo(int roomId) {
        subscribeOn(getModel().fetchRoomInfo(roomId), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void release() {
                super.release();
                DetailViewModel.this.showTitle("common_progress_tag");
            }

            @Override
            public void showToast(String tag) {
                Intrinsics.checkNotNullParameter(tag, "tag");
                MvpPresenterImpl<?, ?> presenter = this.presenter;
                // Dispatches the fixed common_progress_tag whatever tag is passed in.
                presenter.dispatchToast(presenter.shouldDispatch(), "common_progress_tag", null);
            }

            @Override
            public void onValue(final Object t) {
                RoomSetting setting = (RoomSetting) t;
                Intrinsics.checkNotNullParameter(setting, "t");
                NotifyMediator profileCache = HeroCommonManager.profileCache;
                if (profileCache != null) {
                    MutableLiveData liveData = (MutableLiveData) profileCache.liveData;
                    if (liveData != null) {
                        // MutableLiveData.setValue must run on the main thread, so this callback
                        // has to be delivered there; a null cache or null liveData drops the
                        // result.
                        liveData.setValue(setting);
                    }
                }
            }
        }, null);
    }
}
