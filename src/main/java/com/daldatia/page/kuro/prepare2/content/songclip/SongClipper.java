package com.daldatia.page.kuro.prepare2.content.songclip;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import utils.WavUtils;

/**
 * Byte arithmetic for cutting the chosen clip out of a song's WAV accompaniment.
 */
public final class SongClipper {
    public static final SongClipper INSTANCE = new SongClipper();

    private SongClipper() {
    }

    /**
     * Bytes of sample data that last durationMs, whole sample frames only; negative durations give 0.
     */
    public long bytesForDuration(int durationMs, WavUtils.Header header) {
        if (durationMs <= 0) {
            return 0;
        }
        int frame = Math.max(1, header.blockAlign);
        long bytes = (long) durationMs * header.byteRate / 1000;
        return bytes - bytes % frame;
    }

    /**
     * Writes silence (zero bytes) from the channel's position up to endPosition; nothing when the
     * channel is already there or past it.
     */
    public void fillSilence(FileChannel output, long endPosition) throws IOException {
        ByteBuffer zeros = ByteBuffer.allocate(8192);
        long position = output.position();
        while (position < endPosition) {
            zeros.clear();
            zeros.limit((int) Math.min(zeros.capacity(), endPosition - position));
            position += output.write(zeros, position);
        }
        output.position(position);
    }

    /**
     * RIFF chunks are word aligned: an odd data size gets one pad byte after the data.
     */
    public void writeTrailer(FileChannel output, WavUtils.Header header) throws IOException {
        if ((header.dataSize & 1) == 1) {
            output.write(ByteBuffer.allocate(1), WavUtils.HEADER_SIZE + (long) header.dataSize);
        }
    }
}
