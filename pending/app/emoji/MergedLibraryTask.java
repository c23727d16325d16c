package app.emoji;

import app.task.ScheduledTask;
import app.worker.BackgroundJob;
import app.worker.BackgroundJobRunnable;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

/**
 * Library runnables that R8 merged into DelayedTask (a scheduled task's run, a background job's
 * hand-off to its executor, Firebase Performance's app start trace); nothing of the app creates
 * them.
 */
public final class MergedLibraryTask implements Runnable {
    public final int tag;
    public final Object target;

    public MergedLibraryTask(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        // The tag selects both the action and what target must be; a mismatched pair throws
        // ClassCastException. Any tag other than 1–2 treats target as an AppStartTrace.
        switch (tag) {
            case 1:
                ScheduledTask.execute((ScheduledTask) target);
                return;
            case 2: {
                BackgroundJob job = (BackgroundJob) target;
                job.executor.execute(new BackgroundJobRunnable(job));
                return;
            }
            default: {
                AppStartTrace appStartTrace = (AppStartTrace) target;
                // The null check makes this record only once; later runs do nothing.
                if (appStartTrace.q0 == null) {
                    appStartTrace.q0 = new Timer();
                    fj.m_2.b_2 builder = appStartTrace.g0;
                    builder.w(appStartTrace.e().c0);
                    builder.x(appStartTrace.e().c(appStartTrace.q0));
                    appStartTrace.j(builder);
                }
                return;
            }
        }
    }

}
