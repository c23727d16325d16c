/*
 * Joins five strings in argument order; a null piece appears as "null".
 */
package app.recorder;

public final class StringUtils {
    public static String concat5(String prefix, String mid, String suffix, String sep, String tail) {
        return prefix + mid + suffix + sep + tail;
    }
}
