package com.daldatia.page.live.room.reward;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.e0_2;

import app.live.room.RoomReward;

public final class RoomRewardViewModel extends RoomRewardInterface.ViewModel {

    public final e0_2<RoomReward> rewardLiveData = new e0_2<>();

    @Override
    public void onDataLoaded(RoomReward r) {
        // Each load replaces the previous value; observers see only the latest reward.
        rewardLiveData.m(r);
    }

    @Override
    public LiveData<RoomReward> getRewards() { return rewardLiveData; }

}
