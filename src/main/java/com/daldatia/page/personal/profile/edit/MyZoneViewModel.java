/*
 * Turns MyZoneModel Observables into LiveData for the zone screen. Each of the three results lives
 * in its own MutableLiveData. A kotlin Lazy holds each one, built once by a factory singleton on
 * first getValue, so the getters and the callbacks always share the same instance. Each load
 * method subscribes to the model's Observable, and its observer posts the outcome into the
 * matching LiveData. postValue is used so that results can be delivered from any thread.
 */
package com.daldatia.page.personal.profile.edit;

import io.reactivex.Observable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.NetInfoResponse;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.kg.model.PIdInfo;
import app.kg.model.UpdateUserInfoResult;
import app.kg.model.ZoneData;

public final class MyZoneViewModel extends MvvmViewModel<MyZoneInterface.MyZoneModel>
        implements MyZoneInterface.MyZoneLiveViewModel {

    /**
     * These fields are public because UpdateInfoCallback writes into updateResultData from outside
     * this class.
     */
    public final Lazy myZoneData = LazyKt.lazy(ZoneDataFactory.INSTANCE);
    public final Lazy updateResultData = LazyKt.lazy(UpdateResultFactory.INSTANCE);
    public final Lazy labelData = LazyKt.lazy(LabelDataFactory.INSTANCE);

    @Override
    public void loadMyZone(String userId) {
        Observable<ZoneData> observable = ((MyZoneInterface.MyZoneModel) getModel()).loadMyZone(userId);
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void release() {
                // The base release runs first, and then the title is set with the same
                // "getMyZoneData" tag that showToast uses.
                super.release();
                MyZoneViewModel.this.showTitle("getMyZoneData");
            }

            @Override
            public void onValue(Object t) {
                ZoneData data = (ZoneData) t;
                ((MutableLiveData) MyZoneViewModel.this.myZoneData.getValue()).postValue(data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Posting null after the failure is dispatched lets observers of getMyZoneData see
                // that the load ended without data.
                dispatchFailure(code, null, message);
                ((MutableLiveData) myZoneData.getValue()).postValue(null);
            }

            @Override
            public void showToast(String tag) {
                MvpPresenterImpl<?, ?> presenter = this.presenter;
                // Toasts go through the presenter, which decides with shouldDispatch whether they
                // are shown.
                presenter.dispatchToast(presenter.shouldDispatch(), "getMyZoneData", null);
            }
        });
    }

    @Override
    public LiveData<ZoneData> getMyZoneData() {
        return (MutableLiveData) myZoneData.getValue();
    }

    @Override
    public void loadLabel(String userId) {
        Observable<PIdInfo> observable = ((MyZoneInterface.MyZoneModel) getModel()).loadLabel(userId);
        // Only onValue is overridden here, so failures fall through to the base ResponseObserver
        // handling and labelData keeps its previous value.
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object t) {
                PIdInfo data = (PIdInfo) t;
                ((MutableLiveData) MyZoneViewModel.this.labelData.getValue()).postValue(data);
            }
        });
    }

    @Override
    public LiveData<PIdInfo> getLabelData() {
        return (MutableLiveData) labelData.getValue();
    }

    @Override
    public LiveData<UpdateUserInfoResult> getUpdateResult() {
        return (MutableLiveData) updateResultData.getValue();
    }

    @Override
    public void updateUserInfo(String content, int type, int statusCode) {
        Observable<NetInfoResponse> observable =
                ((MyZoneInterface.MyZoneModel) getModel()).updateUserInfo(content, type, statusCode);
        // The callback captures type so that the result posted later can say which field the
        // update was for.
        subscribe(observable, new UpdateInfoCallback(type, this));
    }

}
