/*
 * Creates the MutableLiveData that receives the thumbAction from PlayerViewModel.thumbUp. The lazy
 * wrapper calls invoke once, on first access.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$ThumbStateFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$ThumbStateFactory INSTANCE;

    public PlayerViewModel$ThumbStateFactory() {
        // 0 is the arity of invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$ThumbStateFactory playerViewModel$ThumbStateFactory = new PlayerViewModel$ThumbStateFactory();
        INSTANCE = playerViewModel$ThumbStateFactory;
    }
}
