/*
 * Creates the empty MutableLiveData that PlayerViewModel's commentCount Lazy holds. Lazy calls
 * invoke once, on first access, so each view model gets its own instance.
 */
package com.daldatia.page.online;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerViewModel$CommentCountFactory extends Lambda implements Function0 {
    public static final PlayerViewModel$CommentCountFactory INSTANCE;

    public PlayerViewModel$CommentCountFactory() {
        // 0 is the arity of invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    static {
        PlayerViewModel$CommentCountFactory playerViewModel$CommentCountFactory = new PlayerViewModel$CommentCountFactory();
        INSTANCE = playerViewModel$CommentCountFactory;
    }
}
