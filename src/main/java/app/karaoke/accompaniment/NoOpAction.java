/*
 * A shared zero-argument callback that does nothing and returns Unit. ReloadRunnable passes it to
 * the manager's save as the completion step.
 */
package app.karaoke.accompaniment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
