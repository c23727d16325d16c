/*
 * Writes one chunk into the buffer as two ints and then the raw bytes, with nothing written before
 * or after.
 */
package com.daldatia.base;

import java.nio.ByteBuffer;

import app.util.KuroAppUtils;

/**
 * Layout: parsed key, length, bytes; the buffer needs 8 + bytes.length bytes.
 */
public class SimpleChunkWriter implements NetworkApi.ByteWriter {
    public final String key;
    public final byte[] bytes;

    public SimpleChunkWriter(String key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
    }

    @Override
    public void write(ByteBuffer buffer) {
        buffer.putInt(KuroAppUtils.parseIntSafe(key));
        // The count comes before the bytes so that a reader knows how many bytes to take.
        buffer.putInt(bytes.length);
        buffer.put(bytes);
    }
}
