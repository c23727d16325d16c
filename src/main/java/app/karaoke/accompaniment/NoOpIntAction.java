package app.karaoke.accompaniment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Consumes an int and does nothing; casting still fails if the argument is not a Number.
 */
public final class NoOpIntAction extends Lambda implements Function1 {
    public static final NoOpIntAction instance = new NoOpIntAction();

    public NoOpIntAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).intValue();
        return Unit.INSTANCE;
    }
}
