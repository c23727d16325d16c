package kq;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** kotlin.text.Charsets (Kotlin stdlib) under its shrunk name: b is UTF_8. */
public final class a_2 {
    public static final Charset b = Charsets.UTF_8;

    private a_2() {
    }
}
