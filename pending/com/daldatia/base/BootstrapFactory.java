package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import app.audio3.ObjectPool;
import app.chorus.UserPushSet;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import io.reactivex.functions.Function;
import gift2.ComboGiftInfo;
import com.facebook.FacebookSdk;

/**
 * One stateless class serving three roles; the three instances behave identically.
 */
public final class BootstrapFactory
implements Function,
ObjectPool.Factory,
FeatureManager.Callback {
    public static final BootstrapFactory DEFAULT_INSTANCE = new BootstrapFactory();
    public static final BootstrapFactory SECOND_INSTANCE = new BootstrapFactory();
    public static final BootstrapFactory THIRD_INSTANCE = new BootstrapFactory();

    @Override
    public Object apply(Object object) {
        UserPushSet userPushSet = (UserPushSet)object;
        int flags = PushSettingsHelper.FLAGS;
        Intrinsics.checkNotNullParameter((Object)userPushSet, (String)"it");
        return userPushSet.toPushSettings();
    }

    @Override
    public void onCompleted(boolean bl) {
        // Skipped unless started, or while the crash shield marks zb.b_2 as crashing.
        if (!bl) {
            return;
        }
        zb.b_2 tracker = zb.b_2.a;
        if (CrashShieldHandler.isObjectCrashing(zb.b_2.class)) {
            return;
        }
        try {
            try {
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                FacebookSdk.getExecutor().execute(zb.a_2.c0);
            }
            catch (Exception exception) {
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                FacebookSdk sdk2 = FacebookSdk.INSTANCE;
            }
        }
        catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, zb.b_2.class);
        }
    }

    @Override
    public Object newObject() {
        return new ComboGiftInfo();
    }
}
