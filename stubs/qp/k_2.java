package qp;

import java.util.List;

import kotlin.collections.ArraysKt;

/** kotlin.collections.ArraysKt (Kotlin stdlib) under the shrunk names the code calls. */
public final class k_2 {
    private k_2() {
    }

    /** contains(char[], char) */
    public static boolean I(char[] array, char element) {
        return ArraysKt.contains(array, element);
    }

    /** filterNotNull */
    public static <T> List<T> J(T[] array) {
        return ArraysKt.filterNotNull(array);
    }

    /** first */
    public static <T> T K(T[] array) {
        return ArraysKt.first(array);
    }

    /** firstOrNull */
    public static <T> T L(T[] array) {
        return ArraysKt.firstOrNull(array);
    }

    /** getOrNull */
    public static <T> T O(T[] array, int index) {
        return ArraysKt.getOrNull(array, index);
    }

    /** indexOf */
    public static <T> int Q(T[] array, T element) {
        return ArraysKt.indexOf(array, element);
    }
}
