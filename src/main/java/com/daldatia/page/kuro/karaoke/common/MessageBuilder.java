/*
 * Appends the recording storage path and filename to the builder and returns the builder's whole
 * text.
 */
package com.daldatia.page.kuro.karaoke.common;

import app.audio3.RecordUtils;

public final class MessageBuilder {

    public static String build(StringBuilder builder, String filename) {
        builder.append(RecordUtils.getStoragePath()).append(filename);
        return builder.toString();
    }

}
