package textutil;

/**
 * The last steps of a data class's toString: append the final value and the closing character.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static String appendAndClose(StringBuilder builder, int value, char closing) {
        builder.append(value);
        builder.append(closing);
        return builder.toString();
    }
}
