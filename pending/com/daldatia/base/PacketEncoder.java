/*
 * Wraps a payload in a fixed 16-byte little-endian header, sized from the command given at
 * construction and the session's current user and session ids. The ids are read on every call, so
 * a later change to the session shows up in the next packet.
 */
package com.daldatia.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import io.reactivex.functions.Function;

public class PacketEncoder
implements Function<byte[],byte[]> {
    public final NetworkApi session;
    public final int command;

    public PacketEncoder(NetworkApi network, int cmd){
        session = network;
        command = cmd;
    }

    // Little-endian header: command, user id, session id, payload length; then the payload
    @Override
    public byte[] apply(byte[] bytes) {
        int nbytes = bytes.length;
        // Four 4-byte ints and then the payload. For example, a 3-byte payload gives 16 + 3 = 19
        // bytes.
        int npacket = 4 + 4 + 4 + 4 + nbytes;
        // If anything below throws, the caller gets this one-byte array instead of a packet.
        byte[] arr = new byte[] {0};
        try {
            ByteBuffer buff = ByteBuffer.allocate(npacket);
            buff.order(ByteOrder.LITTLE_ENDIAN);
            buff.putInt(command);
            buff.putInt(session.userId);
            buff.putInt(session.sessionId);
            // The length field counts only the payload bytes, not the 16-byte header.
            buff.putInt(nbytes);
            buff.put(bytes);
            arr = buff.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }
}
