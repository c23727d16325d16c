/*
 * Runs the model's fetchUrl for the given string and forwards the outcome to the view: the
 * UrlResult's mUrl on success, or the failure message on error.
 */
package com.daldatia.page.webview;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.UrlResult;

public final class WebViewPresenterImpl extends WebViewInterface.WebViewPresenter {
    @Override
    public void loadUrl(String str) {
        subscribe(((WebViewInterface.WebViewModel) getModel()).fetchUrl(str), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                UrlResult t = (UrlResult) o;
                Intrinsics.checkNotNullParameter(t, "t");
                ((WebViewInterface.WebViewView) WebViewPresenterImpl.this.view()).showUrl(t.mUrl);
            }

            @Override
            public void onFailure(int i, String str) {
                ((WebViewInterface.WebViewView) WebViewPresenterImpl.this.view()).showError(str);
            }
        });
    }
}
