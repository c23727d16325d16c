/*
 * Supplies a new, empty MutableLiveData when invoked; PlayerController's lazy playerLiveData uses
 * the INSTANCE to hold the current player object.
 */
package com.daldatia.page.online.player;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class PlayerLiveDataFactory extends Lambda implements Function0 {
    public static final PlayerLiveDataFactory INSTANCE = new PlayerLiveDataFactory();

    public PlayerLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
