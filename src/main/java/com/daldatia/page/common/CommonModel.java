/*
 * Fetches advertising by passing the page type and force flag straight to the repository's
 * getAdsInfo observable.
 */
package com.daldatia.page.common;

import com.daldatia.base.BasePresenter2;

import app.chorus.AdsInfo;

import io.reactivex.Observable;

public class CommonModel extends BasePresenter2 implements CommonInterface.Model {
    @Override
    public Observable<AdsInfo> fetchAdvertising(int pageType, boolean z) {
        return getRepository().getAdsInfo(pageType, z);
    }
}
