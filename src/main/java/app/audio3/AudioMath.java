/*
 * Writes and reads the 44-byte header of a PCM WAV file, always assuming 16-bit samples. It also
 * converts between PCM byte counts and durations in microseconds. encodeHeader and createHeader
 * write identical bytes, one from a WavFormat and one from separate values. parseHeader reads the
 * channels, sample rate and data size back from their fixed offsets. WavFormat computes its
 * duration on first request and caches it.
 */
package app.audio3;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioMath {

    /**
     * Encodes WAV(Wave) header.
     */
    public static ByteBuffer encodeHeader(WavFormat format) {
        // 36 is the header length that follows the RIFF size field, 44 minus 8 for the RIFF tag
        // and the size itself; for example, 1000 data bytes give 1036.
        int riffChunkSize = format.dataSize + 36;
        // Bytes per frame at 16 bits per sample; stereo gives 2 * 16 / 8 = 4.
        short blockAlign = (short) (format.channels * 16 / 8);
        // For example, 44100 Hz stereo gives 44100 * 4 = 176400 bytes per second.
        int byteRate = format.sampleRateHz * blockAlign;
        int headerSize = 44;
        ByteBuffer buffer = ByteBuffer.allocate(headerSize);
        // WAV stores all multi-byte fields little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes());
        buffer.putInt(riffChunkSize);
        buffer.put("WAVE".getBytes());

        buffer.put("fmt ".getBytes());
        // Size of subChunk1
        buffer.putInt(16);
        // Audio format(1 = PCM)
        buffer.putShort((short) 1);
        buffer.putShort(format.channels);
        buffer.putInt(format.sampleRateHz);
        buffer.putInt(byteRate);
        buffer.putShort(blockAlign);
        // Bits per sample, always 16, which matches the blockAlign computed above.
        buffer.putShort((short) 16);

        buffer.put("data".getBytes());
        // Size of subChunk2
        buffer.putInt(format.dataSize);
        ((Buffer) buffer).rewind();
        return buffer;
    }

    /**
     * Creates WAV(Wave) header.
     */
    public static ByteBuffer createHeader(short channels, int sampleRateHz, int dataSize) {
        short blockAlign = (short) (channels * 16 / 8);
        int byteRate = sampleRateHz * blockAlign;
        // Wave头信息 (44 个 byte) 的 byteBuffer
        ByteBuffer buffer = ByteBuffer.allocate(44);
        // 采用小字节序
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // =================== 压入 wave[1] ===================
        // 标识符 RIFF
        buffer.put("RIFF".getBytes());
        // riffChunkSize
        buffer.putInt(dataSize + 36);
        // 标识符 WAVE
        buffer.put("WAVE".getBytes());
        // =================== 压入 wave[2] ===================
        buffer.put("fmt ".getBytes());
        // Size of subChunk1
        buffer.putInt(16);
        // Audio format(1 = PCM)
        buffer.putShort((short) 1);
        // 声道数量
        buffer.putShort(channels);
        // sampleRateInHz
        buffer.putInt(sampleRateHz);
        // byteRate
        buffer.putInt(byteRate);
        // blockAlign
        buffer.putShort(blockAlign);
        // =================== 压入 wave[3] ===================
        // 16位深采样
        buffer.putShort((short) 16);
        buffer.put("data".getBytes());
        buffer.putInt(dataSize);
        // 字节缓冲区 重置 回绝对0值开始
        ((Buffer) buffer).rewind();
        return buffer;
    }

    /**
     * Decodes the byteBuffer to get format of WAV(Wave).
     */
    public static WavFormat parseHeader(ByteBuffer byteBuffer) {
        if (byteBuffer == null)
            throw new IllegalArgumentException("header byteBuffer is null!!!");
        if (byteBuffer.capacity() < 44)
            throw new IllegalArgumentException("Illegal header byteBuffer!!!");
        WavFormat format = new WavFormat();
        ((Buffer) byteBuffer).flip();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The offsets 22, 24 and 40 match where the encoders put channels, sample rate and data
        // size.
        format.channels = byteBuffer.getShort(22);
        format.sampleRateHz = byteBuffer.getInt(24);
        format.dataSize = byteBuffer.getInt(40);
        return format;
    }

    /**
     * Converts bytesSize to durationUs according to sampleRateInHz and channels.
     */
    public static long bytesToDurationUs(long bytesSize, int sampleRateInHz, int channels) {
        // Converts bytes to bits, then divides by rate, 16 bits and channels to get seconds; for
        // example, 176400 bytes at 44100 Hz stereo give 1,000,000 us. Float arithmetic loses
        // precision for large sizes.
        return (long) (bytesSize * 8.0f / sampleRateInHz / 16.0f / channels * 1000.0f * 1000.0f);
    }

    /**
     * Converts durationUs to bytesSize according to sampleRateInHz and channels.
     */
    public static long durationUsToBytes(long durationUs, int sampleRateInHz, int channels) {
        // Inverse of bytesToDurationUs: 1,000,000 us at 44100 Hz stereo gives 176400 bytes.
        return (long) (durationUs / 1000.0f / 1000.0f * sampleRateInHz * 16.0f * channels / 8.0f);
    }

    public static class WavFormat {
        public short channels;
        public int sampleRateHz;
        public int dataSize;
        public long durationUs;

        public long getDurationUs() {
            // Zero marks the duration as not yet computed, so a duration that works out to zero is
            // recomputed on every call.
            if (0L == durationUs) {
                durationUs = AudioMath.bytesToDurationUs(dataSize, sampleRateHz, channels);
            }
            return durationUs;
        }

        @Override
        public String toString() {
            // Prints the cached field, which stays 0 until getDurationUs has run.
            return "WaveHeader{" +
                    "mChannels=" + channels +
                    ", mSampleRateInHz=" + sampleRateHz +
                    ", mSubChunk2Size=" + dataSize +
                    ", mDurationUs=" + durationUs +
                    '}';
        }
    }
}
