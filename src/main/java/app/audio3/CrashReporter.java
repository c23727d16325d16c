package app.audio3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Keeps the context that crash reports carry: the install channel and the switches that the app
 * passes at its start, each stored as a custom key in the order given.
 */
public final class CrashReporter {
    public static final CrashReporter instance = new CrashReporter();

    private CrashReporter() {
    }

    public void updateCrashlyticsContext(String channel, boolean... switches) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("channel", channel == null ? "" : channel);
        for (int i = 0; i < switches.length; i++) {
            crashlytics.setCustomKey("switch_" + (i + 1), switches[i]);
        }
    }
}
