package util;

/**
 * The app's outlined end of a data class's toString(): appends the last value and the closing
 * character to the builder and returns its text.
 */
public final class ObjectPrinter {
    private ObjectPrinter() {
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String finish(StringBuilder builder, char end) {
        builder.append(end);
        return builder.toString();
    }
}
