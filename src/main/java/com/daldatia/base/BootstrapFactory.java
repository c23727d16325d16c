package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import app.audio3.ObjectPool;
import app.chorus.UserPushSet;
import io.reactivex.functions.Function;
import gift2.ComboGiftInfo;

/**
 * One stateless class serving two roles; the three instances behave identically. (Facebook's
 * feature callback that R8 merged into it stands in MergedLibraryConverter.)
 */
public final class BootstrapFactory
implements Function,
ObjectPool.Factory {
    public static final BootstrapFactory DEFAULT_INSTANCE = new BootstrapFactory();
    public static final BootstrapFactory SECOND_INSTANCE = new BootstrapFactory();
    public static final BootstrapFactory THIRD_INSTANCE = new BootstrapFactory();

    @Override
    public Object apply(Object object) {
        UserPushSet userPushSet = (UserPushSet)object;
        Intrinsics.checkNotNullParameter((Object)userPushSet, (String)"it");
        return userPushSet.toPushSettings();
    }

    @Override
    public Object newObject() {
        return new ComboGiftInfo();
    }
}
