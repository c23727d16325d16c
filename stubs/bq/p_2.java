package bq;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2 (Kotlin stdlib) under its shrunk name. */
public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
}
