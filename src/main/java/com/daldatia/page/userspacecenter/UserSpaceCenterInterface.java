/*
 * Declares the user space contract. The presenter's loadUserSpace takes a user id, the model turns
 * that id into an Observable of NetInfoResponse, and the view receives the result through
 * showUserSpace. The annotation pairs UserSpaceCenterModelImpl with UserSpaceCenterPresenterImpl.
 */
package com.daldatia.page.userspacecenter;

import app.chorus.NetInfoResponse;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

@MvpBinding(model = UserSpaceCenterModelImpl.class, presenter = UserSpaceCenterPresenterImpl.class)
public interface UserSpaceCenterInterface extends MvpInterface {

    abstract class UserSpaceCenterPresenter<M extends UserSpaceCenterModel, V extends UserSpaceCenterView>
            extends MvpPresenterImpl<M, V> {
        public abstract void loadUserSpace(String userId);

    }

    abstract class UserSpaceCenterModel extends BasePresenter2 {
        public abstract Observable<NetInfoResponse> requestUserSpace(String userId);
    }

    interface UserSpaceCenterView extends MvpView {
        void showUserSpace(NetInfoResponse result);
    }
}
