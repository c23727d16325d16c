/*
 * Receives a loaded UserInfo, stamps it with the room user id the request was made for, and
 * publishes it through the view model's userInfoLiveData, which observers read via getUserInfo.
 */
package com.daldatia.page.live.userinfo;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import app.live.userinfo.UserInfo;

public final class UserInfoCallback extends MvpPresenterImpl.ResponseObserver {
    public final String userId;
    public final UserInfoViewModel viewModel;

    public UserInfoCallback(String str, UserInfoViewModel userInfoViewModel) {
        this.userId = str;
        this.viewModel = userInfoViewModel;
    }

    @Override
    public void onValue(Object o) {
        UserInfo t = (UserInfo) o;
        Intrinsics.checkNotNullParameter(t, "t");
        // The id comes from the caller, not from the response, so the published object carries the
        // id that was requested.
        t.setRoomUserId(this.userId);
        MutableLiveData<UserInfo> mutableLiveData = this.viewModel.userInfoLiveData;
        mutableLiveData.setValue(t);
    }
}
