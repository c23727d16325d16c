/*
 * Loads advertising for the attached view's page type and hands each emitted AdsInfo back to that
 * view's showAdvertising.
 */
package com.daldatia.page.common;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.AdsInfo;

public class CommonPresenterImpl<M extends CommonInterface.Model, V extends CommonInterface.View2>
        extends MvpPresenterImpl<M, V> implements CommonInterface.Presenter<M, V> {
    @Override
    public final void loadAdvertising(boolean force) {
        // The page type is read from the view at call time, so a view must be attached before
        // loadAdvertising runs.
        subscribe(getModel().fetchAdvertising(view().getPageType(), force), new ResponseObserver() {
            @Override
            public void onValue(Object o) {
                AdsInfo adsInfo = (AdsInfo) o;
                view().showAdvertising(adsInfo);
            }

            // Completion and failures are deliberately ignored for advertising requests.
            @Override
            public void onFinish() {}

            @Override
            public void onFailure(int code, String message) {}

            // showToast is emptied too, so this observer shows no message for advertising
            // requests.
            @Override
            public void showToast(String message) {}
        });
    }
}
