package qp;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * kotlin.collections.CollectionsKt (Kotlin stdlib) under the shrunk names the code calls. Each
 * hands on to the real function; S takes Kotlin's default-argument mask (bit 2 prefix, 4 postfix,
 * 8 limit, 16 truncated, 32 transform).
 */
public final class t_2 {
    private t_2() {
    }

    /** asSequence */
    public static <T> Sequence<T> G(Iterable<? extends T> iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    /** drop */
    public static <T> List<T> I(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** first(Iterable) */
    public static <T> T L(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    /** first(List) */
    public static <T> T M(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull(Iterable) */
    public static <T> T N(Iterable<? extends T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    /** firstOrNull(List) */
    public static <T> T O(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull */
    public static <T> T P(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** joinToString with the default-argument mask */
    public static <T> String S(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform);
    }

    /** last(List) */
    public static <T> T T(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** lastOrNull(List) */
    public static <T> T U(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** sortedWith */
    public static <T> List<T> Y(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** take */
    public static <T> List<T> Z(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** toList */
    public static <T> List<T> c0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toSet */
    public static <T> Set<T> g0(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
