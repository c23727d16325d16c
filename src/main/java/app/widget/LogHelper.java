/*
 * Logs str followed by the number i at debug level under tag str2.
 */
package app.widget;

import app.audio3.Logger2;

public final class LogHelper {
    public static void log(String str, int i, String str2) {
        Logger2.logDebug(str2, str + i);
    }
}
