/*
 * Decides whether event filtering is on. It returns true only when settings are not restricted for
 * the current context, the platform is supported, and a service lookup by the logger has found a
 * result. Both classes are checked against the crash shield, so a class already marked there makes
 * the answer false, and any thrown error is reported and becomes false.
 */
package tracking;

import java.util.Set;

import app.crash.CrashShield;

import sets.Sets;

import platform.Platform;

import sdk.Settings;

public final class EventFilter {
    public static final EventFilter INSTANCE = new EventFilter();
    public static final Set<String> PURCHASE_EVENTS = Sets.of(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});

    public static final boolean isEnabled() {
        // Starts false so that every early path, including a logger marked by the shield, reports
        // filtering as off.
        boolean enabled = false;
        if (CrashShield.isTracked(EventFilter.class)) {
            return false;
        }
        try {
            Settings settings = Settings.INSTANCE;
            boolean allowed = !Settings.isRestricted(Settings.getContext()) && !Platform.isUnsupported();
            if (allowed) {
                AppEventLogger appEventLogger = AppEventLogger.INSTANCE;
                if (!CrashShield.isTracked(AppEventLogger.class)) {
                    try {
                        // The service lookup result is cached after the first check
                        if (AppEventLogger.serviceAvailable == null) {
                            // Stored as static state on the logger, so later calls from any caller
                            // skip resolveService.
                            AppEventLogger.serviceAvailable = Boolean.valueOf(appEventLogger.resolveService(Settings.getContext()) != null);
                        }
                        Boolean cached = AppEventLogger.serviceAvailable;
                        if (cached != null) {
                            enabled = cached.booleanValue();
                        }
                        if (enabled) {
                            enabled = true;
                        }
                    } catch (Throwable t) {
                        // A failure here is reported against the logger and leaves enabled at the
                        // value it had reached, so the outer catch does not run.
                        CrashShield.reportCrash(t, AppEventLogger.class);
                    }
                }
            }
            return enabled;
        } catch (Throwable t) {
            CrashShield.reportCrash(t, EventFilter.class);
            return false;
        }
    }
}
