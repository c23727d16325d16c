package androidx.activity.result;

/**
 * Not the library's: the app's string helper that sits in this package. create starts a builder
 * with three values.
 */
public final class StringBuilderStarter {
    private StringBuilderStarter() {
    }

    public static StringBuilder create(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
