/*
 * RxJava completion action that saves the manager's accompaniment state, with the do-nothing
 * callback as the save's completion step.
 */
package app.karaoke.accompaniment;

import io.reactivex.functions.Action;

public final class ReloadRunnable implements Action {
    public static final ReloadRunnable instance = new ReloadRunnable();

    @Override
    public final void run() {
        BackgroundAccompanimentManager.INSTANCE.save(NoOpAction.instance);
    }
}
