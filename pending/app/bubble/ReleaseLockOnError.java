package app.bubble;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import lq.k1_2;
import kotlin.Unit;

public final class ReleaseLockOnError extends Lambda implements Function1 {
    public final k1_2 job;

    @Override
    public Object invoke(Object o) {
        Throwable cause = (Throwable) o;
        // Cancels the job without a specific cause
        k1_2.a_2.a(job, null, 1, null);
        return Unit.INSTANCE;
    }

    public ReleaseLockOnError(k1_2 job) {
        super(1);
        this.job = job;
    }
}
