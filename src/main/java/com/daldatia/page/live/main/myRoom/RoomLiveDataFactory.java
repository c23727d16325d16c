/*
 * Zero-argument lambda that returns a new, empty MutableLiveData; MyRoomViewModel uses it as the
 * lazy source of its room LiveData.
 */
package com.daldatia.page.live.main.myRoom;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoomLiveDataFactory extends Lambda implements Function0 {
    public static final RoomLiveDataFactory INSTANCE = new RoomLiveDataFactory();

    public RoomLiveDataFactory() {
        super(0);
    }

    @Override
    // Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
