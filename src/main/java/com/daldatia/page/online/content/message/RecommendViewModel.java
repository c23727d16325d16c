/*
 * Passes each loaded RecommendRecordResponse into the presenter's live data, where the recommend
 * fragment's observer receives it and updates the list.
 */
package com.daldatia.page.online.content.message;

import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;

import player.RecommendRecordResponse;

public final class RecommendViewModel extends RecommendInterface.ViewModel {
    
    @Override
    public void onDataLoaded(final RecommendRecordResponse r) {
        RecommendRecordResponse resp = (RecommendRecordResponse) r;
        final MutableLiveData<RecommendRecordResponse> listLiveData = getLiveData();
        observeLiveData(listLiveData, resp);
    }
}
