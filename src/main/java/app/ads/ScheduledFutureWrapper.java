/*
 * Presents a ListenableFuture as a ScheduledFuture. Results and cancellation go to the forwarded
 * future, while getDelay and compareTo come from a separate ScheduledFuture, so the wrapper can be
 * ordered like its timer task.
 */
package app.ads;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureWrapper<V> extends ForwardingFuture<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> delegate;

    public ScheduledFutureWrapper(ListenableFuture<V> future, ScheduledFuture<?> scheduledFuture) {
        super(future);
        this.delegate = scheduledFuture;
    }

    // Cancels the scheduled task only when the wrapped future was cancelled.
    @Override
    public final boolean cancel(boolean mayInterrupt) {
        // super.delegate is the forwarded future, not this class's field of the same name, which
        // hides it. If that future is already done, cancel returns false and the scheduled task
        // keeps running.
        boolean cancel = super.delegate.cancel(mayInterrupt);
        if (cancel) {
            this.delegate.cancel(mayInterrupt);
        }
        return cancel;
    }

    @Override
    public final int compareTo(Delayed obj) {
        return this.delegate.compareTo(obj);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }
}
