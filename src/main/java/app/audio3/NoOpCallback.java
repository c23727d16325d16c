/*
 * Zero-argument function that does nothing and returns Unit, shared through its single instance.
 */
package app.audio3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpCallback extends cq.Lambda implements Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
