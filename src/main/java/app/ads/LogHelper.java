package app.ads;

import app.util.AppLogger;

/**
 * Writes a prefix and a value as one line to the app's log file.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String prefix, String value, AppLogger logger) {
        logger.writeLog(prefix + value);
    }
}
