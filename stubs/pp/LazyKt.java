package pp;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** kotlin.LazyKt (Kotlin stdlib) under the shortened name the code calls: a(init) is lazy(init). */
public final class LazyKt {
    private LazyKt() {
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }
}
