package v;

/**
 * The app's outlined StringBuilder helper under its shrunk name: appends three strings to the
 * builder and returns the text.
 */
public final class d2_2 {
    private d2_2() {
    }

    public static String a(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
