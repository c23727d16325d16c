/*
 * Supplies a new, empty ConstraintSet on every invocation through a shared stateless singleton,
 * for code that expects a no-argument Kotlin function.
 */
package app.ability.star;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ConstraintLayoutFactory extends Lambda implements Function0 {
    public static final ConstraintLayoutFactory INSTANCE = new ConstraintLayoutFactory();

    public ConstraintLayoutFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new androidx.constraintlayout.widget.ConstraintSet();
    }
}
