package app.player;

import analytics.EventTracker;
import app.crash.CrashShield;

import com.lorvevo.app.kge.R;

/**
 * Delayed task whose target type depends on kind: 0 expects the player fragment, anything else an
 * EventTracker.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 shows the HUD unless the fragment is immersive; any other kind flushes the tracker.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonPlayerFragment commonPlayerFragment = (CommonPlayerFragment) this.target;
                if (!commonPlayerFragment.immersive) {
                    commonPlayerFragment.setViewVisible(R.id.media_player_hud, true);
                    return;
                }
                return;
            default:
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
}
