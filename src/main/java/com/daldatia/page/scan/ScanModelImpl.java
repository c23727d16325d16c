/*
 * Fetches page info by passing the URL and 0 to the repository's getUrlResult.
 */
package com.daldatia.page.scan;

import app.chorus.UrlResult;

import io.reactivex.Observable;

public class ScanModelImpl extends ScanInterface.ScanModel {

    @Override
    public Observable<UrlResult> fetchPageInfo(String url) {
        return getRepository().getUrlResult(url, 0);
    }

}
