package com.daldatia.base;

import app.audio3.Logger2;

/**
 * Debug lines made of a prefix and a value, under a tag.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debugConcat(String prefix, String value, String tag) {
        Logger2.logDebug(tag, prefix + value);
    }
}
