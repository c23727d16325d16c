/*
 * Lazy initializer that creates one text size span of 16.
 */
package app.store;

import android.text.style.AbsoluteSizeSpan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SizeSpanFactory extends Lambda
        implements Function0 {
    public static final SizeSpanFactory INSTANCE = new SizeSpanFactory();

    public SizeSpanFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // The true flag makes 16 a density-independent size, so it scales with screen density.
        return new AbsoluteSizeSpan(16, true);
    }
}
