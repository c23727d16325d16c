package kq;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt (Kotlin stdlib) under the shrunk names the code calls. The members that
 * end in a mask take Kotlin's default-argument mask (bit 1 is the first argument after the text).
 */
public final class q_2 {
    private q_2() {
    }

    /** contains(text, other, ignoreCase) */
    public static boolean U(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains with the mask (bit 2 ignoreCase) */
    public static boolean W(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** indexOf(char) with the mask (bit 2 startIndex, 4 ignoreCase) */
    public static int c0(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOf(String) with the mask (bit 2 startIndex, 4 ignoreCase) */
    public static int d0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** removeRange */
    public static CharSequence m0(CharSequence text, int startIndex, int endIndex) {
        return StringsKt.removeRange(text, startIndex, endIndex);
    }

    /** split(char...) with the mask (bit 2 ignoreCase, 4 limit) */
    public static List<String> p0(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** split(String...) with the mask (bit 2 ignoreCase, 4 limit) */
    public static List<String> q0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** trim */
    public static CharSequence x0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trimStart */
    public static CharSequence y0(CharSequence text) {
        return StringsKt.trimStart(text);
    }
}
