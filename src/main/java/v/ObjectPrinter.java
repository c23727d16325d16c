package v;

/**
 * The app's outlined toString tails: each appends the last value and the closing character and
 * returns the text.
 */
public final class ObjectPrinter {
    private ObjectPrinter() {
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendValue(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }

    public static String print(StringBuilder builder, Object value, char end) {
        return finish(builder, value, end);
    }
}
