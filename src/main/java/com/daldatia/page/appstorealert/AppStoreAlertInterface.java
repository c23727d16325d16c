package com.daldatia.page.appstorealert;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.BaseResponse2;

import io.reactivex.Observable;

/**
 * The binding ties this contract to its model (app.appstore.alert.AppStoreAlertPresenter) and
 * AppStoreAlertPresenter, so renaming either class must be mirrored here.
 */
@MvpBinding(model = app.appstore.alert.AppStoreAlertPresenter.class, presenter = AppStoreAlertPresenter.class)
public interface AppStoreAlertInterface extends MvpInterface {

    interface View2 extends MvpInterface.MvpView {
        void showFeedbackResult(BaseResponse2 br);
    }

    interface Model extends MvpInterface.MvpPresenter {
        /**
         * Returns the request stream for one feedback submission; the presenter subscribes to it
         * rather than the view.
         */
        Observable<BaseResponse2> submitFeedback(String contact, int type, String content, int imgcount);
    }

    interface Presenter extends MvpInterface.MvpAttacher<Model, View2> {
        void submitFeedback(String contact, int type, String content, int imgcount);
    }
}
