/*
 * Declares the edit-screen contract. MvpBinding pairs EditPresenter as the model with
 * EditViewModel as the presenter side. EditModel exposes one RxJava Observable per request:
 * saving, updating user info, loading feelings, changing the PId, and loading PId details.
 * EditLiveViewModel mirrors each one as a trigger method plus a LiveData getter. EditActivity
 * observes those getters in onPresenterReady and calls the triggers from clicks and onCreate.
 */
package com.daldatia.page.personal.profile.edit.activity;

import io.reactivex.Observable;

import androidx.lifecycle.LiveData;

import app.chorus.NetInfoResponse;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.kg.model.AreaList;
import app.kg.model.FeelingList;
import app.kg.model.RandomPIds;
import app.kg.model.UpdateKgIdResult;

import profile.edit.ui.EditPresenter;

@MvpBinding(model = EditPresenter.class, presenter = EditViewModel.class)
public interface EditInterface extends MvpInterface {

    public interface EditView extends MvpView {
    }

    public interface EditModel extends MvpPresenter {
        public Observable<AreaList> saveProfile();

        public Observable<NetInfoResponse> updateUserInfo(String user_id, int accessMode, int field);

        public Observable<FeelingList> loadFeelings();

        public Observable<UpdateKgIdResult> updatePid(String userId, String pid);

        public Observable<RandomPIds> loadPidInfo(String userId);
    }

    /**
     * The triggers pair with the getters as follows: saveProfile with getSaveResult,
     * updateUserInfo with getUpdateResult, loadFeelings with getFeelings, updatePid with
     * getPidResult, and loadPidInfo with getPidInfo.
     */
    public interface EditLiveViewModel extends MvpAttacher<EditModel, MvpView> {
        public void saveProfile();

        public LiveData<AreaList> getSaveResult();

        public void updateUserInfo(String string, int i, int i2);

        public LiveData<NetInfoResponse> getUpdateResult();

        public void loadFeelings();

        public LiveData<FeelingList> getFeelings();

        public void updatePid(String userId, String pid);

        public LiveData<UpdateKgIdResult> getPidResult();

        public void loadPidInfo(String userId);

        public LiveData<RandomPIds> getPidInfo();
    }

}
