/*
 * A shared one-argument callback that unboxes its integer, discards it and returns Unit. It serves
 * where a count listener is required but nothing should happen.
 */
package app.karaoke.accompaniment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpIntAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final NoOpIntAction instance = new NoOpIntAction();

    public NoOpIntAction() {
        super(1);
    }

    @Override
    public Unit invoke(Integer obj) {
        ((Number) obj).intValue();
        return Unit.INSTANCE;
    }
}
