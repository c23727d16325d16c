/*
 * Supplies the MutableLiveData that PlayerViewModel.loadUserId fills with the requested user id.
 * LazyKt.lazy calls it once and keeps the value.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$UserIdStateFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$UserIdStateFactory INSTANCE;

    public PlayerViewModel$UserIdStateFactory() {
        // Arity 0: invoke takes nothing.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$UserIdStateFactory playerViewModel$UserIdStateFactory = new PlayerViewModel$UserIdStateFactory();
        INSTANCE = playerViewModel$UserIdStateFactory;
    }
}
