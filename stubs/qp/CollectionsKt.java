package qp;

import java.util.List;

import kotlin.sequences.Sequence;

/**
 * kotlin.collections.CollectionsKt (Kotlin stdlib) under the shortened names the code calls:
 * G is asSequence, O is firstOrNull, r is throwIndexOverflow.
 */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static <T> Sequence<T> G(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.asSequence(iterable);
    }

    public static <T> T O(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static void r() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
