/*
 * Declares the user-info MVP contract, and the annotation binds UserInfoRepositoryAdapter as the
 * model and UserInfoViewModel as the presenter. UserInfoModel returns RxJava Observables for four
 * requests. UserInfoView is the view-model side: it exposes LiveData for loaded user info and ban
 * results, plus the methods that start those requests.
 */
package com.daldatia.page.live.userinfo;

import androidx.lifecycle.LiveData;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

import app.live.room.BanType;

import app.live.userinfo.UserInfo;
import app.live.userinfo.UserInfoRepositoryAdapter;

@MvpBinding(model = UserInfoRepositoryAdapter.class, presenter = UserInfoViewModel.class)
public interface UserInfoInterface extends MvpInterface {

    public interface UserInfoEvents extends MvpView {
    }

    public interface UserInfoModel extends MvpPresenter {
        Observable<AttentionStatus> fetchUserInfo(String str);

        Observable<BaseResponse2> banUser(BanType banType, int i, String str, String str2);

        Observable<UserInfo> loadUserDetail(String str);

        Observable<BaseResponse2> unbanUser(String str);
    }

    public interface UserInfoView extends MvpAttacher<UserInfoModel, MvpView> {
        LiveData<UserInfo> getUserInfo();

        LiveData<Integer> getBanResult();

        void banUser(BanType banType, int i, String str, String str2);

        void setBanState(boolean z, String str);

        void loadUserInfo(String str);
    }
}
