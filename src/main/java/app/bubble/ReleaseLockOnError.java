/*
 * A one-argument Kotlin lambda that cancels the held job when invoked with a Throwable and returns
 * Unit.
 */
package app.bubble;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;
import kotlin.Unit;

public final class ReleaseLockOnError extends Lambda implements Function1 {
    public final Job job;

    @Override
    public Object invoke(Object o) {
        Throwable cause = (Throwable) o;
        // Cancels the job without a specific cause
        job.cancel((java.util.concurrent.CancellationException) null);
        return Unit.INSTANCE;
    }

    public ReleaseLockOnError(Job job) {
        // The 1 passed to Lambda is its arity, matching Function1.
        super(1);
        this.job = job;
    }
}
