package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits: file names for cached urls, keys for ids, and the
 * signatures of order requests. The several names are the ones the callers use.
 */
public final class Checksum {
    private Checksum() {
    }

    public static String digest(String text, String charsetName) {
        byte[] bytes = (text == null ? "" : text).getBytes(Charset.forName(charsetName));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(32);
            for (byte b : md5) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return digest(text, StandardCharsets.UTF_8.name());
    }

}
