package kq;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt (Kotlin stdlib, its CharSequence part) under the shrunk names the code calls. */
public final class r {
    private r() {
    }

    /** first */
    public static char z0(CharSequence text) {
        return StringsKt.first(text);
    }

    /** firstOrNull */
    public static Character A0(CharSequence text) {
        return StringsKt.firstOrNull(text);
    }

    /** last */
    public static char B0(CharSequence text) {
        return StringsKt.last(text);
    }
}
