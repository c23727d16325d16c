package androidx.activity;

/**
 * Not the library's: the app's shrunk string helper that sits in this package. a appends two
 * values to a builder and returns the text.
 */
public final class e_2 {
    private e_2() {
    }

    public static String a(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
