package com.daldatia.page.live.main.myRoom;

import androidx.lifecycle.MutableLiveData;

import bq.Function0;

import cq.Lambda;

/**
 * Lazily creates the LiveData that holds the most recently fetched RecentBrowseRoom.
 */
public final class RoomLiveDataFactory extends Lambda implements Function0 {
    public static final RoomLiveDataFactory INSTANCE = new RoomLiveDataFactory();

    public RoomLiveDataFactory() {
        super(0);
    }

    @Override
    // bq.Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
