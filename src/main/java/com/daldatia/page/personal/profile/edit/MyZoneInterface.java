/*
 * Declares the profile-zone contract. The MvpBinding annotation pairs ProfileEditPresenter as the
 * model with MyZoneViewModel as the presenter side. MyZoneModel returns an RxJava Observable for
 * each request. MyZoneLiveViewModel has a matching fire-and-forget trigger for each request and
 * exposes the outcome as LiveData for the view to observe. Update calls return NetInfoResponse
 * from the model, but the view model publishes UpdateUserInfoResult, which also records which type
 * was changed.
 */
package com.daldatia.page.personal.profile.edit;

import io.reactivex.Observable;

import androidx.lifecycle.LiveData;

import app.chorus.NetInfoResponse;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.kg.model.PIdInfo;
import app.kg.model.UpdateUserInfoResult;
import app.kg.model.ZoneData;

import app.profile.edit.ProfileEditPresenter;

@MvpBinding(model = ProfileEditPresenter.class, presenter = MyZoneViewModel.class)
public interface MyZoneInterface extends MvpInterface {

    public interface MyZoneView extends MvpView {
    }

    public interface MyZoneModel extends MvpPresenter {
        public Observable<ZoneData> loadMyZone(String userId);

        public Observable<PIdInfo> loadLabel(String userId);

        public Observable<NetInfoResponse> updateUserInfo(String userId, int type, int statusCode);
    }

    public interface MyZoneLiveViewModel extends MvpAttacher<MyZoneModel, MvpView> {
        public void loadMyZone(String userId);

        public LiveData<ZoneData> getMyZoneData();

        public void loadLabel(String userId);

        public LiveData<UpdateUserInfoResult> getUpdateResult();

        /**
         * The first argument is passed unchanged as the first argument of
         * MyZoneModel.updateUserInfo.
         */
        public void updateUserInfo(String content, int type, int statusCode);

        public LiveData<PIdInfo> getLabelData();
    }

}
