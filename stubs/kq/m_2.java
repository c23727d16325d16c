package kq;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt (Kotlin stdlib, its JVM string part) under the shrunk name that
 * audio.AppUtils' key parsing still calls (that signature helper is left as it is). P takes
 * Kotlin's default-argument mask.
 */
public final class m_2 {
    private m_2() {
    }

    /** replace with the mask (bit 4 ignoreCase) */
    public static String P(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
