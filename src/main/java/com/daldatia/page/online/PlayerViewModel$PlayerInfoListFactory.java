/*
 * Supplies the MutableLiveData that holds the UserInfo list built by
 * PlayerViewModel.applyPlayInfo. The lazy wrapper calls invoke once and keeps the instance.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$PlayerInfoListFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$PlayerInfoListFactory INSTANCE;

    public PlayerViewModel$PlayerInfoListFactory() {
        // 0 is the argument count of invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$PlayerInfoListFactory playerViewModel$PlayerInfoListFactory = new PlayerViewModel$PlayerInfoListFactory();
        INSTANCE = playerViewModel$PlayerInfoListFactory;
    }
}
