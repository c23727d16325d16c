/*
 * Writes a packet as three ints (the header code parsed with parseIntSafe, a zero and the payload
 * length) followed by the payload, so a 5-byte payload needs 17 bytes of room in the buffer.
 */
package com.daldatia.base;

import java.nio.ByteBuffer;

import app.util.KuroAppUtils;

public class PayloadWriter implements NetworkApi.ByteWriter {

    public final NetworkApi.PacketHeader header;

    public final byte[] payload;

    public PayloadWriter(NetworkApi.PacketHeader source, byte[] bytes) {
        header = source;
        payload = bytes;
    }

    @Override
    public void write(ByteBuffer BB){
        BB.putInt(KuroAppUtils.parseIntSafe(header.code));
        BB.putInt(0);
        BB.putInt(payload.length);
        BB.put(payload);
    }
}
