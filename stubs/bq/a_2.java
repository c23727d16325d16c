package bq;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0 (Kotlin stdlib) under its shrunk name. */
public interface a_2<R> extends Function0<R> {
}
