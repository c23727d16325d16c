/*
 * For each AppStartup received, passes its overseas value and a map to OverseasManager.
 */
package com.daldatia.base;

import java.util.Map;

import app.chorus.AppStartup;
import app.chorus.OverseasManager;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class LimitSongTypeConsumer implements Consumer {

    public final Lazy limitSongTypeDicLazy;

    public LimitSongTypeConsumer(Lazy lazy) {
        this.limitSongTypeDicLazy = lazy;
    }

    @Override
    public final void accept(Object obj) {
        Lazy limitSongTypeDicLazy = this.limitSongTypeDicLazy;
        AppStartup appInfo = (AppStartup) obj;
        Intrinsics.checkNotNullParameter(limitSongTypeDicLazy, "$getLimitSongTypeDic$delegate");
        int overseas = appInfo.getOverseas();
        // The Lazy caches only the Function0; invoke runs on every accept, so the map is rebuilt
        // each time.
        OverseasManager.INSTANCE.setConfigAndAlerts(overseas, (Map) ((Function0) limitSongTypeDicLazy.getValue()).invoke());
    }
}
