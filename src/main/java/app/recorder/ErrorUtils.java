/*
 * Prints an exception's stack trace, then returns a new DataException built without it; also joins
 * two strings.
 */
package app.recorder;

import app.exception.DataException;

public final class ErrorUtils {
    public static DataException toErrorResult(Exception ex) {
        ex.printStackTrace();
        return new DataException();
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }
}
