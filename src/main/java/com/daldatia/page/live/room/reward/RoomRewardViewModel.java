/*
 * Presenter that reposts each loaded RoomReward to a LiveData; the dialog reads it through
 * getRewards.
 */
package com.daldatia.page.live.room.reward;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.live.room.RoomReward;

public final class RoomRewardViewModel extends RoomRewardInterface.ViewModel {

    public final MutableLiveData<RoomReward> rewardLiveData = new MutableLiveData<>();

    @Override
    public void onDataLoaded(RoomReward r) {
        // postValue may be called from any thread; when several values arrive before the main
        // thread runs, only the last one is delivered.
        rewardLiveData.postValue(r);
    }

    @Override
    public LiveData<RoomReward> getRewards() { return rewardLiveData; }

}
