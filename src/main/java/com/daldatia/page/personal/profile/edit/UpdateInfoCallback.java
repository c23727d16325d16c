/*
 * Receives the outcome of a MyZoneModel update request and publishes it to
 * MyZoneViewModel.updateResultData as an UpdateUserInfoResult tagged with the requested type.
 * Success and failure both post to that LiveData, so observers handle a single result shape.
 */
package com.daldatia.page.personal.profile.edit;

import androidx.lifecycle.MutableLiveData;

import app.chorus.NetInfoResponse;

import com.daldatia.base.MvpPresenterImpl;

import app.kg.model.UpdateUserInfoResult;

public final class UpdateInfoCallback extends MvpPresenterImpl.ResponseObserver {
    public final int type;
    public final MyZoneViewModel viewModel;

    public UpdateInfoCallback(int type, MyZoneViewModel viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure is turned into a synthetic NetInfoResponse with code "-100" and the server
        // message, so observers can tell it apart from a real response by that code.
        final NetInfoResponse response = new NetInfoResponse();
        response.mCode = "-100";
        response.mMessage = message;
        ((MutableLiveData) viewModel.updateResultData.getValue()).postValue(new UpdateUserInfoResult(type, response));
    }

    @Override
    public void onValue(Object t) {
        final NetInfoResponse response = (NetInfoResponse) t;
        UpdateUserInfoResult result = new UpdateUserInfoResult(type, response);
        ((MutableLiveData) viewModel.updateResultData.getValue()).postValue(result);
    }
}
