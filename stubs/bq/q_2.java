package bq;

import kotlin.jvm.functions.Function3;

/** kotlin.jvm.functions.Function3 (Kotlin stdlib) under its shrunk name; n is its shrunk invoke. */
public interface q_2<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
    default R n(P1 p1, P2 p2, P3 p3) {
        return invoke(p1, p2, p3);
    }

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3) {
        return n(p1, p2, p3);
    }
}
