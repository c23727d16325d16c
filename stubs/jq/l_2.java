package jq;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt.listOf (Kotlin stdlib) under the shrunk name the code calls: s. */
public final class l_2 {
    private l_2() {
    }

    @SafeVarargs
    public static <T> List<T> s(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
