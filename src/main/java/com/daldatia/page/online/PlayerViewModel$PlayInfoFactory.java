/*
 * Produces the MutableLiveData that PlayerViewModel posts each Song into. LazyKt.lazy invokes it
 * only on first access and then reuses the result.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$PlayInfoFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$PlayInfoFactory INSTANCE;

    public PlayerViewModel$PlayInfoFactory() {
        // Arity 0: no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$PlayInfoFactory playerViewModel$PlayInfoFactory = new PlayerViewModel$PlayInfoFactory();
        INSTANCE = playerViewModel$PlayInfoFactory;
    }
}
