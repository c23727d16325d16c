package com.daldatia.base;

import java.nio.ByteBuffer;

/**
 * Field order is source id, version, name length and bytes, data length and bytes, then flags;
 * readers depend on this order.
 */
public class SerializedPayloadWriter implements NetworkApi.ByteWriter {
    public final NetworkApi.Header header;
    public final byte[] nameBytes;
    public final byte[] dataBytes;

    public SerializedPayloadWriter(NetworkApi.Header header, byte[] nameBytes, byte[] dataBytes) {
        this.header = header;
        this.nameBytes = nameBytes;
        this.dataBytes = dataBytes;
    }

    @Override
    public void write(ByteBuffer buffer) {
        // sourceId must be a decimal int string, otherwise NumberFormatException is thrown.
        buffer.putInt(Integer.parseInt(this.header.sourceId));
        buffer.putInt(this.header.version);
        buffer.putInt(this.nameBytes.length);
        buffer.put(this.nameBytes);
        buffer.putInt(this.dataBytes.length);
        buffer.put(this.dataBytes);
        buffer.putInt(this.header.flags);
    }
}
