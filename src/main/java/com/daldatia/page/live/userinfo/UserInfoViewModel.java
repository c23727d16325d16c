/*
 * Implements the user-info view model. Each public action subscribes to one UserInfoModel
 * Observable from getModel() and turns a successful result into feedback. User details reach
 * userInfoLiveData through UserInfoCallback, and ban requests report through BanCallback.
 * setBanState writes 0 or 1 into banResultLiveData, depending on which request succeeded. Both
 * LiveData fields are exposed read-only through getUserInfo and getBanResult.
 */
package com.daldatia.page.live.userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.live.room.BanType;

import app.live.userinfo.UserInfo;

public final class UserInfoViewModel extends MvvmViewModel<UserInfoInterface.UserInfoModel> implements UserInfoInterface.UserInfoView {
    public final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> banResultLiveData = new MutableLiveData<>();

    @Override
    public LiveData<UserInfo> getUserInfo() {
        return this.userInfoLiveData;
    }

    @Override
    public void setBanState(boolean reversed, String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // With reversed true, the unban request runs and success posts 0. Otherwise fetchUserInfo
        // runs and success posts 1, so observers of getBanResult learn which branch completed.
        if (reversed) {
            subscribeOn(((UserInfoInterface.UserInfoModel) getModel()).unbanUser(userId), new MvpPresenterImpl.ResponseObserver() {
                @Override
                public void onValue(Object o) {
                    Intrinsics.checkNotNullParameter((BaseResponse2) o, "t");
                    UserInfoViewModel.this.banResultLiveData.setValue(0);
                }
            }, null);
        } else {
            subscribeOn(((UserInfoInterface.UserInfoModel) getModel()).fetchUserInfo(userId), new MvpPresenterImpl.ResponseObserver() {
                @Override
                public void onValue(Object o) {
                    Intrinsics.checkNotNullParameter((AttentionStatus) o, "t");
                    UserInfoViewModel.this.banResultLiveData.setValue(1);
                }
            }, null);
        }
    }

    @Override
    public LiveData<Integer> getBanResult() {
        return this.banResultLiveData;
    }

    @Override
    public void banUser(BanType banType, int mic, String userId, String userName) {
        Intrinsics.checkNotNullParameter(banType, "banType");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        // A ban does not touch banResultLiveData, because BanCallback only posts messages.
        subscribeOn(((UserInfoInterface.UserInfoModel) getModel()).banUser(banType, mic, userId, userName), new BanCallback(), null);
    }

    @Override
    public void loadUserInfo(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        subscribeOn(((UserInfoInterface.UserInfoModel) getModel()).loadUserDetail(userId), new UserInfoCallback(userId, this), null);
    }
}
