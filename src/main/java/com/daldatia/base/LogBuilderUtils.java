/*
 * Appends the message to the caller's builder, mutating it, then debug-logs the builder's whole
 * contents under tag.
 */
package com.daldatia.base;

import app.audio3.Logger2;

public final class LogBuilderUtils {
    public static void appendAndLog(StringBuilder stringBuilder, String message, String tag) {
        stringBuilder.append(message);
        Logger2.logDebug(tag, stringBuilder.toString());
    }
}
