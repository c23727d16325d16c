package com.daldatia.page.setup;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.BaseResponse2;
import io.reactivex.Completable;
import io.reactivex.Observable;
import setup.data.SetupDataSource;

/**
 * The settings page's contract: its model (setup.data.SetupDataSource) and presenter.
 */
@MvpBinding(model = SetupDataSource.class, presenter = SetupPresenterImpl.class)
public interface SetupInterface extends MvpInterface {

    /** The settings page's requests for the logged-in user. */
    interface SetupModel extends MvpModel {
        /** Sets the new-year red envelope switch (1 on, -1 off). */
        Observable<BaseResponse2> loadStatus(int type);

        /** Signs the user out. */
        Completable loadConfig();
    }

    interface SetupView extends MvpView {
    }

    interface SetupPresenter extends MvpAttacher<SetupModel, SetupView> {
        void applyStatus(int type);

        void loadConfig();
    }
}
