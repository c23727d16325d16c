/*
 * Forwards each loaded GiftBangInfo response into the presenter's live data, which the gift
 * fragment observes.
 */
package com.daldatia.page.online.content.message;

import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;

import player.GiftBangInfo;

public final class GiftViewModel extends GiftInterface.ViewModel {
    
    @Override
    public void onDataLoaded(final GiftBangInfo r) {
        GiftBangInfo resp = (GiftBangInfo) r;
        final MutableLiveData<GiftBangInfo> listLiveData = getLiveData();
        observeLiveData(listLiveData, resp);
    }
}
