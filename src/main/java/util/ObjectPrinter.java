package util;

/**
 * The app's outlined end of a data class's toString(): appends the last value and the closing
 * character to the builder and returns its text. The data classes call it under several names.
 */
public final class ObjectPrinter {
    private ObjectPrinter() {
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendClosing(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String appendEnd(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String appendTo(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String appendValue(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String build(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String print(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String appendList(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }
}
