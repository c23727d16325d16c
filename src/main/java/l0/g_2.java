package l0;

/**
 * The app's outlined toString tail for a last field that is an int: appends it and the closing
 * character, and returns the text.
 */
public final class g_2 {
    private g_2() {
    }

    public static String c(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
