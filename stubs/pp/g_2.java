package pp;

import kotlin.jvm.functions.Function0;

/** kotlin.LazyKt (Kotlin stdlib) under its shrunk name: a(init) is lazy(init). */
public final class g_2 {
    private g_2() {
    }

    public static <T> f_2<T> a(Function0<? extends T> initializer) {
        return new m_2<>(initializer);
    }
}
