/*
 * Queues raw PCM bytes in a 10240-byte ring and reads them back as little-endian 16-bit samples.
 * write pushes bytes into the ring and catches any Throwable, so it never throws to the caller.
 * readShorts copies exactly buffer.length*2 bytes through a reusable ByteBuffer, so a read either
 * fills the whole array or takes nothing.
 */
package app.audio2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

public final class PcmBuffer implements PcmSource {
    /**
     * Scratch space for decoding; it grows to the largest read requested and keeps that size.
     */
    public ByteBuffer byteBuffer = ByteBuffer.allocate(512);
    public final ByteRingBuffer ringBuffer = new ByteRingBuffer(10240);

    @Override
    public int available() {
        return ringBuffer.available() / 2;
    }

    @Override
    public void write(byte[] bs) {
        try {
            ByteRingBuffer.write(ringBuffer, bs, 0, 0, 6);
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
    }

    @Override
    public boolean readShorts(short[] buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        final int byteSize = buffer.length * 2;
        // Example: 256 shorts need 512 bytes, so with 500 buffered it returns false and leaves the
        // ring untouched.
        if (ringBuffer.available() < byteSize) {
            return false;
        }
        if (byteBuffer.capacity() < byteSize) {
            byteBuffer = ByteBuffer.allocate(byteSize);
        }
        ((Buffer) byteBuffer).clear();
        ((Buffer) byteBuffer).limit(byteSize);
        ByteRingBuffer ring = ringBuffer;
        ByteBuffer internalByteBuffer = byteBuffer;
        Intrinsics.checkNotNullExpressionValue(internalByteBuffer, "internalByteBuffer");
        Objects.requireNonNull(ring);
        final int size = internalByteBuffer.remaining();
        if (ring.available() < internalByteBuffer.remaining()) {
            throw new IllegalStateException("ByteBuf peek".toString());
        }
        internalByteBuffer.put(ring.data, ring.readPos, internalByteBuffer.remaining());
        if (ring.available() < size) {
            throw new IllegalStateException("ByteBuf consume".toString());
        }
        // Advancing only after the copy keeps readPos at the start of the unread data.
        ring.readPos += size;
        ((Buffer) byteBuffer).flip();
        // Byte order is set before the short view, so each pair decodes low byte first.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer);
        return true;
    }
}
