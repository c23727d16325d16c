package com.daldatia.network;

import android.content.Context;
import android.provider.Settings;

import app.ads.bk_2;
import app.ads.c4_2;
import app.ads.j61;

/**
 * The ads SDK's debug-logging update, which R8 merged into ResponseCallAdapter and which nothing
 * of the app calls; it stands apart so that the call adapter can join the build. Its members are
 * the SDK's shrunk internals.
 */
public final class AdDebugLogUpdater {
    private AdDebugLogUpdater() {
    }

    public static void updateAdDebugLogging(Context context) {
        boolean loggingAllowed = c4_2.a.d().booleanValue();
        boolean developmentSettingsEnabled = false;
        if (loggingAllowed) {
            try {
                // Ad logging is updated only when logging is allowed and developer options are on.
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developmentSettingsEnabled = true;
                }
            } catch (Exception e) {
                com.google.gson.AdsLogger.warn("Fail to determine debug setting.", e);
            }
        }
        if (!developmentSettingsEnabled) {
            return;
        }
        boolean alreadyUpdated;
        // The flag is read under the lock of bk_2.b, and the update is skipped when it is already
        // set.
        synchronized(bk_2.b) {
            alreadyUpdated = bk_2.c;
        }
        if (!alreadyUpdated) {
            final j61 brokers = new zd.s0_2(context).b();
            com.google.gson.AdsLogger.verbose("Updating ad debug logging enablement.");
            c0.c_2.y(brokers, "AdDebugLogUpdater.updateEnablement");
        }
    }
}
