/*
 * Supplies the MutableLiveData for PlayerViewModel's collectionState. LazyKt.lazy calls invoke on
 * the first getValue and keeps the result, so one stateless INSTANCE serves every view model.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$CollectionStateFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$CollectionStateFactory INSTANCE;

    public PlayerViewModel$CollectionStateFactory() {
        // Arity 0 matches Function0's argument-less invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$CollectionStateFactory playerViewModel$CollectionStateFactory = new PlayerViewModel$CollectionStateFactory();
        INSTANCE = playerViewModel$CollectionStateFactory;
    }
}
