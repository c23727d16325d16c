/*
 * Provides a stateless no-argument Kotlin function whose invoke does nothing and returns Unit,
 * shared through the static instance.
 */
package app.live.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class EmptyListSupplier extends Lambda implements Function0<Unit> {
    public static final EmptyListSupplier instance = new EmptyListSupplier();

    public EmptyListSupplier() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
