/*
 * Produces the MutableLiveData behind PlayerViewModel's voteState. Lazy calls invoke on the first
 * getValue and caches the result.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$VoteStateFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$VoteStateFactory INSTANCE;

    public PlayerViewModel$VoteStateFactory() {
        // 0 is the argument count.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$VoteStateFactory playerViewModel$VoteStateFactory = new PlayerViewModel$VoteStateFactory();
        INSTANCE = playerViewModel$VoteStateFactory;
    }
}
