package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's StringsKt.contains (Kotlin stdlib) under the names the code calls, in the form of its
 * default-argument bridge: mask bit 2 leaves ignoreCase at its default, false.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean matches(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }
}
