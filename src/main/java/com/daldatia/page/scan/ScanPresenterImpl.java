/*
 * Handles a scanned URL by subscribing to the model's fetchPageInfo and, for each emitted value,
 * casting it to UrlResult and passing its mUrl to the view's openUrl.
 */
package com.daldatia.page.scan;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.UrlResult;

class ScanPresenterImpl extends ScanInterface.ScanPresenter {

    public ScanPresenterImpl() {
        // ignore
    }

    @Override
    public void handleScanResult(String url) {
        subscribe(getModel().fetchPageInfo(url), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object value) {
                UrlResult data = (UrlResult) value;
                ScanPresenterImpl.this.view().openUrl(data.mUrl);
            }
        });
    }

}
