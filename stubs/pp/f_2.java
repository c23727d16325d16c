package pp;

import kotlin.Lazy;

/** kotlin.Lazy (Kotlin stdlib) under its shrunk name. */
public interface f_2<T> extends Lazy<T> {
}
