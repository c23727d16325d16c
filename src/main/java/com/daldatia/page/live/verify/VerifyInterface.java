/*
 * Declares the room-verification MVP contract, binding VerifyRoomPresenter as the model and
 * VerifyViewModel as the presenter. The model's verifyPassword returns an Observable of RoomInfo.
 * The view side starts that call and exposes its outcome as LiveData.
 */
package com.daldatia.page.live.verify;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import io.reactivex.Observable;

import app.live.room.RoomInfo;

import app.live.verify.VerifyRoomPresenter;

@MvpBinding(model = VerifyRoomPresenter.class, presenter = VerifyViewModel.class)
public interface VerifyInterface extends MvpInterface {

    public interface VerifyEvents extends MvpView {
    }

    public interface VerifyModel extends MvpPresenter {
        Observable<RoomInfo> verifyPassword(int i, int i2, String str);
    }

    public interface VerifyView extends MvpAttacher<VerifyModel, MvpView> {
        void verifyPassword(int id, int type, String password);

        LiveData<RoomInfo> getVerifyResult();
    }
}
