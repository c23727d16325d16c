package common;

/**
 * kotlin.jvm.internal.Intrinsics.areEqual (Kotlin stdlib) under the name the data classes' equals
 * call: hands on to the real one.
 */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
