package app.home.recommend;

import java.nio.charset.Charset;

/**
 * A library's mapping (under shrunk names) that stood merged in ResultMapper: it encodes a value
 * to UTF-8 bytes. Nothing in the app calls it.
 */
public final class BytesMapper implements dd.e_2 {
    public static final BytesMapper BYTES_MAPPER = new BytesMapper();

    public final Object apply(Object result) {
        sh.b0_2 it2 = (sh.b0_2) result;
        // Encoding is fixed to UTF-8, not the platform default, so the bytes are the same
        // on every device.
        result = wh.a_2.b.i(it2).getBytes(Charset.forName("UTF-8"));
        return result;
    }
}
