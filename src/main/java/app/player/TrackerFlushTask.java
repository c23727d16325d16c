package app.player;

import analytics.EventTracker;
import app.crash.CrashShield;

/**
 * An analytics tracker's delayed flush (the SDK's own code under shrunk names); R8 had merged it
 * into DelayedRunnable as its second kind. Nothing of the app creates it.
 */
public final class TrackerFlushTask implements Runnable {
    public final Object target;

    public TrackerFlushTask(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        EventTracker eventTracker = (EventTracker) this.target;
        // The flush is skipped once the tracker class is tracked by CrashShield; a failing
        // flush is reported to it instead of thrown.
        if (!CrashShield.isTracked(EventTracker.class)) {
            try {
                eventTracker.flush();
                return;
            } catch (Throwable throwable) {
                CrashShield.reportCrash(throwable, EventTracker.class);
                return;
            }
        } else {
            return;
        }
    }
}
