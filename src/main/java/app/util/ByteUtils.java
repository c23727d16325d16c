/*
 * Static conversions between byte arrays, hex text and big- or little-endian int and short values;
 * each method works only on its arguments and keeps no state.
 */
package app.util;

import java.io.ByteArrayOutputStream;

public class ByteUtils {

    /**
     * Writes two lowercase hex digits per byte, so {0x0A, 0xFF} gives "0aff"; a null or empty
     * array gives null rather than an empty string.
     */
    public static String toHexString(byte[] digest) {
        String hash = null;
        if (digest != null && digest.length > 0) {
            StringBuilder buf = new StringBuilder();
            for (byte aByte : digest) {
                buf.append(String.format("%02x", aByte));
            }
            hash = buf.toString();
        }
        return hash;
    }

    /**
     * Folds bytes into an int, reading left to right for big-endian and right to left for
     * little-endian: {0x01, 0x02} gives 258 big-endian and 513 little-endian. Only the last four
     * bytes folded survive the shifts, and an empty array gives 0.
     */
    public static int bytesToInt(byte[] bb, boolean bigEndian) {
        int ret = 0;
        if (bigEndian) {
            for (int i = 0; i < bb.length; i++) {
                ret = (ret << 8) | (bb[i] & 0xff);
            }
        } else {
            for (int i = bb.length - 1; i >= 0; i--) {
                ret = (ret << 8) | (bb[i] & 0xff);
            }
        }
        return ret;
    }

    /**
     * Same fold as bytesToInt but into a short, so only the last two bytes folded remain.
     */
    public static short bytesToShort(byte[] bb, boolean bigEndian) {
        short ret = 0;
        if (bigEndian) {
            for (int i = 0; i < bb.length; i++) {
                ret = (short) ((short) (ret << 8) | (bb[i] & 0xff));
            }
        } else {
            for (int i = bb.length - 1; i >= 0; i--) {
                ret = (short) ((short) (ret << 8) | (short) (bb[i] & 0xff));
            }
        }
        return ret;
    }

    /**
     * Each pair of hex characters becomes one byte, high nibble first, and the bytes are decoded
     * with the platform default charset. The input must have even length, because an odd length
     * makes charAt(i + 1) run past the end.
     */
    public static String hexToString(String hex) {
        hex = hex.toLowerCase();
        ByteArrayOutputStream bb = new ByteArrayOutputStream(hex.length() / 2);
        String hex2 = hex;
        int nChar;
        for (int i = 0; i < hex2.length(); i += 2) {
            nChar = "0123456789abcdef".indexOf(hex2.charAt(i)) << 4; // 高四位
            nChar |= "0123456789abcdef".indexOf(hex2.charAt(i + 1)); // 低四位
            bb.write(nChar);
        }
        return new String(bb.toByteArray());
    }

    /**
     * Null or empty input gives null; the length is halved before the loop, so a trailing odd
     * character is ignored ("ABC" gives the single byte 0xAB).
     */
    public static byte[] hexToBytes(String src) {
        if (src == null || src.equals(""))
            return null;
        src = src.toUpperCase();
        int m = 0, n = 0;
        int iLen = src.length() / 2;
        char[] tmpSrc = src.toCharArray();
        byte[] ret = new byte[iLen];
        for (int i = 0; i < iLen; i++) {
            m = i * 2;
            n = m + 1;
            ret[i] = (byte) ("0123456789ABCDEF".indexOf(tmpSrc[m]) << 4);
            ret[i] |= (byte) "0123456789ABCDEF".indexOf(tmpSrc[n]);
        }
        return ret;
    }

    /**
     * The low byte goes into the last slot for big-endian and the first for little-endian, so
     * 0x01020304 becomes {1, 2, 3, 4} or {4, 3, 2, 1}.
     */
    public static byte[] intToBytes(int n, boolean bigEndian) {
        byte[] b = new byte[4];
        if (bigEndian) {
            for (int i = 3; i >= 0; i--) {
                b[i] = (byte) (n & 0xff);
                n >>= 8;
            }
        } else {
            for (int i = 0; i < 4; i++) {
                b[i] = (byte) (n & 0xff);
                n >>= 8;
            }
        }
        return b;
    }

    /**
     * Two-byte form of intToBytes: 0x0102 gives {1, 2} big-endian and {2, 1} little-endian.
     */
    public static byte[] shortToBytes(short s, boolean bigEndian) {
        byte[] b = new byte[2];
        if (bigEndian) {
            for (int i = 1; i >= 0; i--) {
                b[i] = (byte) (s & 0xff);
                s >>= 8;
            }
        } else {
            for (int i = 0; i < 2; i++) {
                b[i] = (byte) (s & 0xff);
                s >>= 8;
            }
        }
        return b;
    }

}
