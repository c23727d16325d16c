/*
 * Initializes the integrity feature flags when run: it marks IntegrityFeature as initialized and
 * reads whether sampling is enabled for the current application id. Two nested CrashShield guards
 * wrap this work, and each one reports a throw against its own class.
 */
package app.buffer;

import app.crash.CrashShield;
import com.facebook.internal.FeatureManager;
import integrity.IntegrityFeature;
import sdk.Settings;

public final class IntegrityFeatureInit implements java.lang.Runnable {

    /**
     * One shared stateless instance, so callers can pass it wherever a Runnable is needed.
     */
    public static final IntegrityFeatureInit instance = new IntegrityFeatureInit();

    public final void run() {
        // Work is skipped while either class is tracked by CrashShield.
        if (!CrashShield.isTracked(BingoItem.class)) {
            try {
                if (!CrashShield.isTracked(IntegrityFeature.class)) {
                    try {
                        // initialized is set before the lookup, so it stays true even if
                        // getBoolean throws; sampleEnabled is false when the flag is absent.
                        IntegrityFeature.initialized = true;
                        FeatureManager manager = FeatureManager.INSTANCE;
                        IntegrityFeature.sampleEnabled = FeatureManager.getBoolean("FBSDKFeatureIntegritySample", Settings.getApplicationId(), false);
                    } catch (Throwable th) {
                        CrashShield.reportCrash(th, IntegrityFeature.class);
                    }
                }
            } catch (Throwable th) {
                CrashShield.reportCrash(th, BingoItem.class);
            }
        }
    }
}
