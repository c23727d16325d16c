/*
 * Serializes request fields around a byte payload into a ByteBuffer, in the order: parsed first
 * field, second, payload length, payload, third.
 */
package com.daldatia.base;

import app.util.KuroAppUtils;

import java.nio.ByteBuffer;

public class ByteArrayWriter implements NetworkApi.ByteWriter {
    public final NetworkApi.PayloadParams request;
    public final byte[] bytes;

    public ByteArrayWriter(NetworkApi.PayloadParams request, byte[] bytes) {
        this.request = request;
        this.bytes = bytes;
    }

    /**
     * Needs n + 16 bytes remaining for an n-byte payload, e.g. 26 for 10 bytes; the length prefix
     * tells a reader where third begins.
     */
    @Override
    public void write(ByteBuffer buffer) {
        buffer.putInt(KuroAppUtils.parseIntSafe(request.first));
        buffer.putInt(request.second);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        buffer.putInt(request.third);
    }
}
