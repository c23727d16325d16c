/*
 * Writes the three header ints into a ByteBuffer in the order first, second, third, using 12 bytes
 * in the buffer's byte order.
 */
package com.daldatia.base;

import java.nio.ByteBuffer;

public class HeaderWriter implements NetworkApi.ByteWriter {
    public final NetworkApi.HeaderParams header;

    public HeaderWriter(NetworkApi.HeaderParams header) {
        this.header = header;
    }

    @Override
    public void write(ByteBuffer buffer) {
        buffer.putInt(header.first);
        buffer.putInt(header.second);
        buffer.putInt(header.third);
    }
}
