package kq;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt (Kotlin stdlib, its JVM string part) under the shrunk names the code
 * calls. The members that end in a mask take Kotlin's default-argument mask.
 */
public final class m_2 {
    private m_2() {
    }

    /** equals(a, b, ignoreCase) */
    public static boolean L(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** isBlank */
    public static boolean M(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** replace with the mask (bit 4 ignoreCase) */
    public static String P(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /** startsWith with the mask (bit 2 ignoreCase) */
    public static boolean T(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
