package androidx.activity;

/**
 * Not the library's: the app's string helper that sits in this package. appendAndBuild appends two
 * values to a builder and returns the text.
 */
public final class StringBuilderTail {
    private StringBuilderTail() {
    }

    public static String appendAndBuild(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
