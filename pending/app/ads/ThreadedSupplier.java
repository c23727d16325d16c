/*
 * Produces ad signals asynchronously, with each create call submitting a fresh signal task to the
 * executor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbbq;

public final class ThreadedSupplier implements AsyncFactory<AdSignals> {

    public final TaskExecutor executor;

    public final TimeSource clock;

    public final zzbbq config;

    public final UsageTracker tracker;

    public ThreadedSupplier(TaskExecutor threadExecutor, TimeSource clock, zzbbq config, UsageTracker tracker) {
        this.executor = threadExecutor;
        this.clock = clock;
        this.config = config;
        this.tracker = tracker;
    }

    @Override
    public final PendingResult<AdSignals> create() {
        // A new task is made on every call and given this supplier, so the task can reach the
        // clock, config and tracker.
        return this.executor.submit(new SignalTask(this, 0));
    }
}
