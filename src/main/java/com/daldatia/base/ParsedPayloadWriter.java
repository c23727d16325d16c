/*
 * Serializes a length-prefixed name, a length-prefixed data block, then typeId, count and mode as
 * ints into a ByteBuffer, needing 20 bytes plus both array lengths.
 */
package com.daldatia.base;

import java.nio.ByteBuffer;

public class ParsedPayloadWriter implements NetworkApi.ByteWriter {
    public final NetworkApi.Meta header;
    public final byte[] nameBytes;
    public final byte[] dataBytes;

    public ParsedPayloadWriter(NetworkApi.Meta header, byte[] nameBytes, byte[] dataBytes) {
        this.header = header;
        this.nameBytes = nameBytes;
        this.dataBytes = dataBytes;
    }

    @Override
    public void write(ByteBuffer buffer) {
        buffer.putInt(this.nameBytes.length);
        buffer.put(this.nameBytes);
        buffer.putInt(this.dataBytes.length);
        buffer.put(this.dataBytes);
        // A non-numeric typeId or mode throws NumberFormatException after the arrays have already
        // been written.
        buffer.putInt(Integer.parseInt(this.header.typeId));
        buffer.putInt(this.header.count);
        buffer.putInt(Integer.parseInt(this.header.mode));
    }
}
