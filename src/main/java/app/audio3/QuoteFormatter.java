/*
 * Function1 that wraps a value's string form in single quotes, turning 42 into '42'. A null
 * argument throws before any formatting.
 */
package app.audio3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuoteFormatter extends Lambda implements Function1 {
    public static final QuoteFormatter INSTANCE = new QuoteFormatter();

    public QuoteFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return "'" + it + "'";
    }
}
