package app.audio;

import java.nio.ByteBuffer;

/**
 * Byte buffer of the device stream: bytes are written at the end and read from readPosition; the
 * unread bytes always stand together in array, so a reader may copy them from there directly.
 */
public final class AccompanimentManager {
    public byte[] array;
    public int readPosition;
    public int writePosition;

    public AccompanimentManager(int capacity) {
        this.array = new byte[Math.max(capacity, 1)];
    }

    public int available() {
        return writePosition - readPosition;
    }

    /** The unread byte at offset from the read position. */
    public byte peekByte(int offset) {
        if (offset < 0 || offset >= available()) {
            throw new IndexOutOfBoundsException("peekByte " + offset + " of " + available());
        }
        return array[readPosition + offset];
    }

    public void skip(int count) {
        if (count < 0 || count > available()) {
            throw new IndexOutOfBoundsException("skip " + count + " of " + available());
        }
        readPosition += count;
        if (readPosition == writePosition) {
            readPosition = 0;
            writePosition = 0;
        }
    }

    /** Reads as many bytes as target has room for (at most what is buffered). */
    public void readInto(ByteBuffer target) {
        int count = Math.min(target.remaining(), available());
        target.put(array, readPosition, count);
        skip(count);
    }

    public void write(byte[] data, int offset, int length) {
        if (writePosition + length > array.length) {
            int unread = available();
            byte[] target = unread + length > array.length ? new byte[Math.max(array.length * 2, unread + length)] : array;
            System.arraycopy(array, readPosition, target, 0, unread);
            array = target;
            readPosition = 0;
            writePosition = unread;
        }
        System.arraycopy(data, offset, array, writePosition, length);
        writePosition += length;
    }
}
