package app.ads;

import app.util.AppLogger;

/**
 * Writes a labelled value to the app's log file (the player launcher logs the record it opens).
 */
public final class TraceLog {
    private TraceLog() {
    }

    public static void trace(String label, String value, AppLogger logger) {
        logger.writeLog(label + value);
    }
}
