package h1;

/**
 * The app's outlined toString tail: appends the last field's value and the closing character to
 * the StringBuilder a data class has begun, and returns the text.
 */
public final class e_2 {
    private e_2() {
    }

    public static String b(StringBuilder sb, char end) {
        sb.append(end);
        return sb.toString();
    }

    public static String b(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
