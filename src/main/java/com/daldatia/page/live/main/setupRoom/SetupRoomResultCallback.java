/*
 * Observer for the room-setup load. It posts a non-null RoomSetting into the LiveData held by
 * HeroCommonManager's shared profileCache holder. When that holder or its LiveData is null, the
 * value is dropped without any error.
 */
package com.daldatia.page.live.main.setupRoom;

import androidx.lifecycle.MutableLiveData;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;
import app.live.room.RoomSetting;

import com.daldatia.base.MvpPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class SetupRoomResultCallback extends MvpPresenterImpl.ResponseObserver {
    @Override
    public void onValue(Object o) {
        // The cast fails with ClassCastException if the model emits anything other than a
        // RoomSetting.
        RoomSetting roomSetting = (RoomSetting) o;
        Intrinsics.checkNotNullParameter(roomSetting, "t");
        HeroCommonManager.INSTANCE.getClass();
        NotifyMediator twInvalidateProfileCache = HeroCommonManager.profileCache;
        // Reads the static field once into a local, so later null checks and the post all use the
        // same holder.
        if (twInvalidateProfileCache != null) {
            MutableLiveData collections = (MutableLiveData) twInvalidateProfileCache.liveData;
            if (collections != null) {
                collections.postValue(roomSetting);
            }
        }
    }
}
