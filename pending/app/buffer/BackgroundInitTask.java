/*
 * Hands the event-prediction initializer to the SDK executor, so the setup runs on an executor
 * thread rather than the caller's. Each step is guarded by CrashShield: a step is skipped when its
 * class is already tracked, and any throwable it raises is reported against that class instead of
 * propagating.
 */
package app.buffer;

import app.crash.CrashShield;
import app.events2.EventPredictionInitializer;
import app.events2.EventPredictionManager;
import sdk.Settings;

public final class BackgroundInitTask implements java.lang.Runnable {

    /**
     * Shared instance; the task holds no state, so it can be submitted any number of times.
     */
    public static final BackgroundInitTask instance = new BackgroundInitTask();

    public final void run() {
        if (!CrashShield.isTracked(BingoItem.class)) {
            try {
                EventPredictionManager manager = EventPredictionManager.INSTANCE;
                // Locking on the manager class makes this submission wait for any other code that
                // synchronizes on the same class.
                synchronized (EventPredictionManager.class) {
                    if (!CrashShield.isTracked(EventPredictionManager.class)) {
                        try {
                            Settings.getExecutor().execute(EventPredictionInitializer.INSTANCE);
                        } catch (Throwable th) {
                            CrashShield.reportCrash(th, EventPredictionManager.class);
                        }
                    }
                }
            } catch (Throwable th) {
                CrashShield.reportCrash(th, BingoItem.class);
            }
        }
    }
}
