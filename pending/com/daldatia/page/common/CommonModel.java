package com.daldatia.page.common;

import com.daldatia.base.BasePresenter2;

import app.chorus.AdsInfo;

import qo.j_2;

public class CommonModel extends BasePresenter2 implements CommonInterface.Model {
    @Override
    public j_2<AdsInfo> fetchAdvertising(int pageType, boolean z) {
        // Delegates to the repository unchanged, including the force flag.
        return getRepository().fetchAdvertising(pageType, z);
    }
}
