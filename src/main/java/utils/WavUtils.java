package utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte header of a PCM WAV file: read from a buffer and written back.
 */
public final class WavUtils {
    public static final int HEADER_SIZE = 44;

    public static final class Header {
        public int audioFormat = 1;
        public int channels;
        public int sampleRate;
        public int byteRate;
        public int blockAlign;
        public int bitsPerSample;
        /** Bytes of sample data after the header. */
        public int dataSize;
    }

    private WavUtils() {
    }

    /**
     * Reads a header from a buffer holding the file's first 44 bytes (as left by a channel read).
     */
    public static Header readHeader(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(0);
        if (b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            throw new IllegalArgumentException("not a RIFF/WAVE header");
        }
        Header header = new Header();
        header.audioFormat = b.getShort(20) & 0xffff;
        header.channels = b.getShort(22) & 0xffff;
        header.sampleRate = b.getInt(24);
        header.byteRate = b.getInt(28);
        header.blockAlign = b.getShort(32) & 0xffff;
        header.bitsPerSample = b.getShort(34) & 0xffff;
        header.dataSize = b.getInt(40);
        return header;
    }

    /**
     * The header as 44 bytes ready to be written; the RIFF size follows from dataSize.
     */
    public static ByteBuffer toBuffer(Header header) {
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952); // "RIFF"
        b.putInt(36 + header.dataSize);
        b.putInt(0x45564157); // "WAVE"
        b.putInt(0x20746d66); // "fmt "
        b.putInt(16);
        b.putShort((short) header.audioFormat);
        b.putShort((short) header.channels);
        b.putInt(header.sampleRate);
        b.putInt(header.byteRate);
        b.putShort((short) header.blockAlign);
        b.putShort((short) header.bitsPerSample);
        b.putInt(0x61746164); // "data"
        b.putInt(header.dataSize);
        b.flip();
        return b;
    }
}
