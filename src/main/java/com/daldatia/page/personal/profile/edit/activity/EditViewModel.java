/*
 * Bridges the edit-profile screen to its model. Each action method subscribes to an Observable
 * from the model and posts the delivered value into one lazily created MutableLiveData. A matching
 * getter hands that same LiveData to the screen. The pairs are saveProfile with getSaveResult,
 * updateUserInfo with getUpdateResult, loadFeelings with getFeelings, updatePid with getPidResult,
 * and loadPidInfo with getPidInfo. Because postValue is used, results may arrive on any thread and
 * still reach observers on the main thread. Observers can attach before or after a request, since
 * the lazy holder gives both sides one instance.
 */
package com.daldatia.page.personal.profile.edit.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import app.chorus.BaseResponse2;
import app.chorus.NetInfoResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.kg.model.AreaList;
import app.kg.model.FeelingList;
import app.kg.model.RandomPIds;
import app.kg.model.UpdateKgIdResult;

public final class EditViewModel extends MvvmViewModel<EditInterface.EditModel> implements EditInterface.EditLiveViewModel {

    /**
     * Created on first access, from either the saveProfile callback or getSaveResult, and reused
     * after that; it carries saveProfile's result, which getSaveResult exposes as AreaList.
     */
    public final Lazy profileLiveData = LazyKt.lazy(() -> new MutableLiveData<>());

    public final Lazy updateResultLiveData = LazyKt.lazy(() -> new MutableLiveData<>());

    public final Lazy detailLiveData = LazyKt.lazy(() -> new MutableLiveData<>());

    public final Lazy statusLiveData = LazyKt.lazy(() -> new MutableLiveData<>());

    public final Lazy resultLiveData = LazyKt.lazy(() -> new MutableLiveData<>());

    @Override
    public void saveProfile() {
        // The value is posted without any check, so its runtime type is whatever the model's
        // observable emits.
        subscribe(((EditInterface.EditModel) getModel()).saveProfile(), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object areaInfo) {
                ((MutableLiveData) EditViewModel.this.profileLiveData.getValue()).postValue(areaInfo);
            }
        });
    }

    @Override
    public LiveData<NetInfoResponse> getUpdateResult() {
        return (MutableLiveData) updateResultLiveData.getValue();
    }

    @Override
    public LiveData<FeelingList> getFeelings() {
        return (MutableLiveData) detailLiveData.getValue();
    }

    @Override
    public void updateUserInfo(String userName, int sex, int age) {
        EditInterface.EditModel model = (EditInterface.EditModel) getModel();
        final EditViewModel editViewModel = this;
        // Unlike the other requests, success and failure both land on updateResultLiveData, so one
        // observer of getUpdateResult sees either outcome.
        subscribe(model.updateUserInfo(userName, sex, age), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object updateUserInfoResult) {
                ((MutableLiveData) editViewModel.updateResultLiveData.getValue()).postValue(updateUserInfoResult);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is posted as a result with code "2" and the returned message.
                BaseResponse2 errorResult = new NetInfoResponse();
                errorResult.mCode = "2";
                // The int code from onFailure is not kept; only the message is carried, so
                // observers tell a failure apart by mCode.
                errorResult.mMessage = msg;
                ((MutableLiveData) editViewModel.updateResultLiveData.getValue()).postValue(errorResult);
            }
        });
    }

    @Override
    public void loadFeelings() {
        subscribe(((EditInterface.EditModel) getModel()).loadFeelings(), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object feelingList) {
                ((MutableLiveData) EditViewModel.this.detailLiveData.getValue()).postValue(feelingList);
            }
        });
    }

    @Override
    public void updatePid(String newPid, String alertText) {
        // Both arguments go straight to the model, and the result reaches observers of
        // getPidResult through statusLiveData.
        subscribe(((EditInterface.EditModel) getModel()).updatePid(newPid, alertText), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object result) {
                ((MutableLiveData) EditViewModel.this.statusLiveData.getValue()).postValue(result);
            }
        });
    }

    @Override
    public LiveData<AreaList> getSaveResult() {
        return (MutableLiveData) profileLiveData.getValue();
    }

    @Override
    public LiveData<UpdateKgIdResult> getPidResult() {
        return (MutableLiveData) statusLiveData.getValue();
    }

    @Override
    public void loadPidInfo(String keyword) {
        // Results land in resultLiveData for getPidInfo; a later search replaces the held value
        // rather than queuing behind it.
        subscribe(((EditInterface.EditModel) getModel()).loadPidInfo(keyword), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object randomPIds) {
                ((MutableLiveData) EditViewModel.this.resultLiveData.getValue()).postValue(randomPIds);
            }
        });
    }

    @Override
    public LiveData<RandomPIds> getPidInfo() {
        return (MutableLiveData) resultLiveData.getValue();
    }
}
