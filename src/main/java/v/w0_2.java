package v;

/**
 * The app's outlined toString tail: appends the last value and the closing character.
 */
public final class w0_2 {
    private w0_2() {
    }

    public static String a(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
