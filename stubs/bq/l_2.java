package bq;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 (Kotlin stdlib) under its shrunk name; q is its shrunk invoke. */
public interface l_2<P1, R> extends Function1<P1, R> {
    default R q(P1 p1) {
        return invoke(p1);
    }

    @Override
    default R invoke(P1 p1) {
        return q(p1);
    }
}
