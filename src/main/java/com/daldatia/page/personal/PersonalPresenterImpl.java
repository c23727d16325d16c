/*
 * Connects model profile streams to view updates. loadUserInfo subscribes to the model's Flowable
 * with an observer that either binds or only stores each profile. refreshUserInfo hands a response
 * back to the model, and refreshPage clears the model's cached profile.
 */
package com.daldatia.page.personal;

import com.daldatia.base.LoadStrategy;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.Response;
import app.model4.UserProfile;

import io.reactivex.Flowable;

class PersonalPresenterImpl extends PersonalInterface.PersonalPresenter {

    public PersonalPresenterImpl() {}

    @Override
    public void refreshUserInfo(Response response) {
        PersonalInterface.PersonalView model = getModel();
        model.showUserInfo(response);
    }

    @Override
    public void loadUserInfo(LoadStrategy strategy, boolean bindView) {
        Flowable<UserProfile> request = getModel().requestUserInfo(strategy);
        MvpPresenterImpl.ResponseObserver observer = new MvpPresenterImpl.ResponseObserver() {

            @Override
            public void showToast(String msg) {
                // Toasts are suppressed while views are being bound; only silent reloads, such as
                // the one RoomIdObserver starts, dispatch them.
                if (!bindView) {
                    MvpPresenterImpl<?, ?> presenter = this.presenter;
                    presenter.dispatchToast(presenter.shouldDispatch(), msg, null);
                }
            }

            @Override
            public void onValue(Object value) {
                UserProfile data = (UserProfile) value;
                if (bindView) {
                    PersonalPresenterImpl.this.view().bindUserInfo(data);
                } else {
                    PersonalPresenterImpl.this.view().setUserInfo(data);
                }
            }
        };

        subscribe(request, observer);
    }

    @Override
    public void refreshPage() {
        getModel().clearUserInfo();
    }
}
