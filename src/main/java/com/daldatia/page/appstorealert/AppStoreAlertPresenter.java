/*
 * Passes a feedback submission to the bound model's submitFeedback observable and, when that
 * emits, hands the BaseResponse2 to the view's showFeedbackResult.
 */
package com.daldatia.page.appstorealert;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

public final class AppStoreAlertPresenter extends MvpPresenterImpl<AppStoreAlertInterface.Model, AppStoreAlertInterface.View2>
        implements AppStoreAlertInterface.Presenter {

    @Override
    public void submitFeedback(String contact, int type, String feedback, int imgcount) {
        // A null feedback fails here, before any model request is built.
        Intrinsics.checkNotNullParameter(feedback, "feedback");
        subscribe(getModel().submitFeedback(contact, type, feedback, imgcount),
                new ResponseObserver() {
                    @Override
                    public void onValue(Object o) {
                        BaseResponse2 br = (BaseResponse2) o;
                        // The emitted value is cast first, so a null result fails this check and
                        // never reaches the view.
                        Intrinsics.checkNotNullParameter(br, "result");
                        view().showFeedbackResult(br);
                    }
                });
    }
}
