/*
 * View model for the room list that reloads the first page on every resume and republishes each
 * loaded SystemRoomList through mainLiveData.
 */
package com.daldatia.page.live.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.Response;
import app.roomlist.SystemRoomList;

import java.util.Arrays;

public final class MainViewModel extends MainInterface.ViewModel {
    public final MutableLiveData<SystemRoomList> mainLiveData = new MutableLiveData<>();

    @Override
    public void onDataLoaded(SystemRoomList r2) {
        Intrinsics.checkNotNullParameter(r2, "r");
        this.mainLiveData.postValue(r2);
    }

    @Override
    public LiveData<SystemRoomList> getMainData() {
        return mainLiveData;
    }

    @Override
    public void onResume3() {
        super.onResume3();
        // Loads page 1 with true as the second argument, and beforeLoad reads that flag into
        // loading.
        loadData(1, true);
    }


    @Override
    public boolean shouldDispatch() {
        return false;
    }

    @Override
    public void beforeLoad(Object... objects) {
        Intrinsics.checkNotNullParameter(objects, "args");
        Arrays.copyOf(objects, objects.length);
        loading = false;
        // Reads the second argument if there is one: loadData(1, true) sets loading to true, while
        // a missing or non-Boolean second argument leaves it false.
        Object value = kotlin.collections.ArraysKt.getOrNull(objects, 1);
        loading = value instanceof Boolean ? (Boolean) value : false;
    }
}
