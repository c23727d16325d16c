package app.audio3;

import bq.Function1;
import cq.Intrinsics;
import cq.Lambda;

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
