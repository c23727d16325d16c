package app.ads;

import java.util.Collections;

/** Tells the settings manager's listener that initialization is over with no adapter status. */
public final class InitFailureRunnable implements Runnable {
    public final EmptyMobileAds owner;
    public final int kind;

    public InitFailureRunnable(EmptyMobileAds owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsListener listener = owner.settingsManager;
        if (listener != null) {
            listener.onInitialized(Collections.emptyList());
        }
    }
}
