/*
 * Runs a Runnable when a permission request finishes: with the flag false it runs for any result,
 * with it true only for a true result, so flag true and result false skips it.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import cq.Lambda;

public final class ConfirmRunnableCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final boolean $isCancelableResult;
    public final Runnable $runnable;

    @Override
    public Unit invoke(Boolean confirmed) {
        // A null result with the flag true throws on unboxing.
        if (!this.$isCancelableResult || confirmed.booleanValue()) {
            this.$runnable.run();
        }
        return Unit.INSTANCE;
    }

    public ConfirmRunnableCallback(boolean z, Runnable runnable) {
        super(1);
        this.$isCancelableResult = z;
        this.$runnable = runnable;
    }
}
