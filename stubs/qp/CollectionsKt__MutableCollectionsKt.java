package qp;

import java.util.Collection;

import kotlin.sequences.Sequence;

/**
 * The MutableCollections part of kotlin.collections.CollectionsKt (Kotlin stdlib; the real part
 * class is not public) under the shortened name the code calls: A is addAll(collection, sequence).
 */
public final class CollectionsKt__MutableCollectionsKt {
    private CollectionsKt__MutableCollectionsKt() {
    }

    public static <T> boolean A(Collection<? super T> collection, Sequence<? extends T> elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}
