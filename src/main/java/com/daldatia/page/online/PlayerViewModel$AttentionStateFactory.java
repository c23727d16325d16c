/*
 * Builds the empty MutableLiveData behind PlayerViewModel's attentionState. The one INSTANCE is
 * given to LazyKt.lazy, which calls invoke once, on first access, and keeps that result.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$AttentionStateFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$AttentionStateFactory INSTANCE;

    public PlayerViewModel$AttentionStateFactory() {
        // The 0 passed to Lambda is the arity: invoke takes no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$AttentionStateFactory playerViewModel$AttentionStateFactory = new PlayerViewModel$AttentionStateFactory();
        INSTANCE = playerViewModel$AttentionStateFactory;
    }
}
