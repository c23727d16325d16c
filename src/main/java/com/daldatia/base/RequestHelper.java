package com.daldatia.base;

import app.audio3.Logger2;

/**
 * The app's outlined debug-log helper: logs the text and the value after it under the tag.
 */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static void logMessage(String text, Object value, String tag) {
        Logger2.logDebug(tag, text + value);
    }

    public static void log(String text, Object value, String tag) {
        logMessage(text, value, tag);
    }
}
