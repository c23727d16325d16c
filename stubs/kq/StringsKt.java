package kq;

import java.util.List;

/**
 * kotlin.text.StringsKt (Kotlin stdlib) under the shortened name the code calls:
 * q0(text, delimiters, ignoreCase, limit, mask) is split with Kotlin's default-argument mask
 * (bit 2 ignoreCase, bit 4 limit).
 */
public final class StringsKt {
    private StringsKt() {
    }

    public static List<String> q0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return kotlin.text.StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
