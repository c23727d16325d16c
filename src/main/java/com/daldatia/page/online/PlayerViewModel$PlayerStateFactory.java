/*
 * Creates the MutableLiveData behind PlayerViewModel's playerState. The shared INSTANCE has no
 * state, so LazyKt.lazy may call invoke for any view model.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$PlayerStateFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$PlayerStateFactory INSTANCE;

    public PlayerViewModel$PlayerStateFactory() {
        // Arity 0 for Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$PlayerStateFactory playerViewModel$PlayerStateFactory = new PlayerViewModel$PlayerStateFactory();
        INSTANCE = playerViewModel$PlayerStateFactory;
    }
}
