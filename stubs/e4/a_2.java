package e4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt (Kotlin stdlib) under its shrunk names: k listOf(element),
 * l listOf(elements), m listOfNotNull(elements), q throwCountOverflow, r throwIndexOverflow.
 */
public final class a_2 {
    private a_2() {
    }

    public static <T> List<T> k(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> l(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> m(T... elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    public static void q() {
        CollectionsKt.throwCountOverflow();
    }

    public static void r() {
        CollectionsKt.throwIndexOverflow();
    }
}
