/*
 * A zero-argument function that returns a new empty MutableLiveData on each call; its shared
 * instance seeds the room-setup result stream.
 */
package com.daldatia.page.live.main.setupRoom;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SetupRoomLiveDataFactory extends Lambda implements Function0 {
    public static final SetupRoomLiveDataFactory instance = new SetupRoomLiveDataFactory();

    public SetupRoomLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }

}
