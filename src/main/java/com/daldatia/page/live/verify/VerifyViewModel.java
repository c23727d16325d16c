/*
 * Implements the verification view model. verifyPassword subscribes to the model's Observable and,
 * on success, stores the RoomInfo in a lazily created MutableLiveData, which getVerifyResult
 * returns.
 */
package com.daldatia.page.live.verify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.live.room.RoomInfo;

public final class VerifyViewModel extends MvvmViewModel<VerifyInterface.VerifyModel> implements VerifyInterface.VerifyView {
    /**
     * Each view model has one LiveData. The success callback and getVerifyResult both read it
     * through this lazy, so whichever touches it first creates it, and later results reach
     * observers already attached.
     */
    public final Lazy resultLiveData$delegate = LazyKt.lazy(ResultLiveDataInit.INSTANCE);

    @Override
    public void verifyPassword(int roomId, int verifyType, String pwd) {
        Intrinsics.checkNotNullParameter(pwd, "pwd");
        subscribeOn(((VerifyInterface.VerifyModel) getModel()).verifyPassword(roomId, verifyType, pwd), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                RoomInfo t = (RoomInfo) o;
                Intrinsics.checkNotNullParameter(t, "t");
                MutableLiveData mutableLiveData = (MutableLiveData) VerifyViewModel.this.resultLiveData$delegate.getValue();
                mutableLiveData.setValue(t);
            }
        }, null);
    }

    @Override
    public LiveData<RoomInfo> getVerifyResult() {
        return (MutableLiveData) this.resultLiveData$delegate.getValue();
    }
}
