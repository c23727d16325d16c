/*
 * Runs when a stream completes and writes the current startup data to the "app_startup" config
 * cache path, but only if it differs from the snapshot taken earlier. The write is started and its
 * result and errors are ignored, so a failed write is not reported.
 */
package com.daldatia.base;

import app.audio3.ExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.chorus.AppStartup;
import io.reactivex.functions.Action;

public final class StartupLogAction
implements Action {
    public final AppStartup startupSnapshot;
    public final AppStartup startup;
    public final AbstractRepository owner;

    public StartupLogAction(AppStartup startupSnapshot, AppStartup startup, AbstractRepository owner) {
        this.startupSnapshot = startupSnapshot;
        this.startup = startup;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppStartup startupSnapshot = this.startupSnapshot;
        AppStartup startup = this.startup;
        AbstractRepository owner = this.owner;
        Intrinsics.checkNotNullParameter(startupSnapshot, "$appStartupSnapshot");
        Intrinsics.checkNotNullParameter(startup, "$appStartup");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Uses Kotlin's null-aware equals, so AppStartup's own equals decides whether anything
        // changed. Equal values skip the disk write.
        if (!Intrinsics.areEqual(startupSnapshot, startup)) {
            ExtensionsKt.subscribeCompletableQuietly(owner.cacheObject(CachePaths.configPath("app_startup"), startup, false).ignoreElements());
        }
    }
}
