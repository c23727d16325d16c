package androidx.activity.result;

/**
 * Not the library's: the app's shrunk string helper that sits in this package. a starts a builder
 * with three values.
 */
public final class d_2 {
    private d_2() {
    }

    public static StringBuilder a(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
