package cq;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** kotlin.jvm.internal.Reflection (Kotlin stdlib) under its shrunk name: a is getOrCreateKotlinClass. */
public final class y_2 {
    private y_2() {
    }

    public static KClass<?> a(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
