/*
 * Sends debug messages to Logger2 through one lazily created shared instance; the tag depends on
 * what Logger2.isLoggingEnabled returned when that instance was built.
 */
package app.util;

import app.audio3.Logger2;

/**
 * Logging.
 */
public class AppLogger {

    public boolean debugEnabled = true;
    public static AppLogger instance;

    public AppLogger() {
        debugEnabled = Logger2.isLoggingEnabled();
    }

    public static AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public static void log(String message) {
        AppLogger logger = AppLogger.getInstance();
        logger.writeLog(message);
    }

    /**
     * Reads the flag from the shared instance rather than this object, so a separately constructed
     * logger still uses the shared instance's tag.
     */
    public void writeLog(String message) {
        if (instance == null) {
            instance = new AppLogger();
        }
        if (instance.debugEnabled) {
            Logger2.logInfo("debug", message);
        } else {
            Logger2.logInfo("kge", message);
        }
    }

}
