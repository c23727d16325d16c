/*
 * Asks the model for a user's space data and passes each emitted NetInfoResponse unchanged to the
 * attached view's showUserSpace.
 */
package com.daldatia.page.userspacecenter;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.NetInfoResponse;

import io.reactivex.Observable;

public class UserSpaceCenterPresenterImpl<M extends UserSpaceCenterInterface.UserSpaceCenterModel, V extends UserSpaceCenterInterface.UserSpaceCenterView>
        extends UserSpaceCenterInterface.UserSpaceCenterPresenter<M, V> {
    @Override
    public void loadUserSpace(String userId) {
        Observable<NetInfoResponse> itemsObserver = ((UserSpaceCenterInterface.UserSpaceCenterModel) getModel()).requestUserSpace(userId);
        // Only values delivered to onValue reach the view; this observer adds no handling of its
        // own for errors.
        subscribe(itemsObserver, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                NetInfoResponse result = (NetInfoResponse) o;
                ((UserSpaceCenterInterface.UserSpaceCenterView) UserSpaceCenterPresenterImpl.this.view()).showUserSpace(result);
            }
        });
    }
}
