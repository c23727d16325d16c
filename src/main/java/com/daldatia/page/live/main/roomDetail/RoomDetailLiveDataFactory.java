/*
 * A zero-argument function that returns a new empty MutableLiveData on each call; its shared
 * instance seeds the room-detail view model's lazy stream.
 */
package com.daldatia.page.live.main.roomDetail;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RoomDetailLiveDataFactory extends Lambda implements Function0 {
    public static final RoomDetailLiveDataFactory instance = new RoomDetailLiveDataFactory();

    public RoomDetailLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }

}
