/*
 * Reads PCM samples from a WAV file with a 44-byte header and changes the channel layout while
 * filling pooled buffers. setSource parses the header and leaves the channel at the first data
 * byte. readFrame reads one buffer per call and stamps it with the time of its first byte.
 * seekInternal moves the channel to a frame boundary, and close frees the file and the read
 * buffer.
 */
package app.audio2;

import app.audio3.AudioMath;
import app.audio3.Logger2;
import app.recorder.ErrorUtils;
import audio.AppUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;

public class WavFileReader extends MediaEngine {

    public final String tag2 = WavFileReader.class.getName();

    public RandomAccessFile file;
    public FileChannel channel;
    public ByteBuffer readBuffer;

    @Override
    public void setSource(String path) {
        try {
            sourcePath = path;
            file = new RandomAccessFile(path, "r");
            channel = file.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(44);
            int len = channel.read(buffer);
            // A file shorter than 44 bytes cannot hold the header and is rejected.
            if (len < buffer.capacity()) {
                throw new RuntimeException(ErrorUtils.concat("invalid data source: ", path));
            }

            AudioMath.WavFormat wf = AudioMath.parseHeader(buffer);
            bufferState = wf.channels;
            sampleRate = wf.sampleRateHz;
            lastPositionUs = wf.getDurationUs();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public PcmBuffer2 readFrame() throws IOException {
        PcmBuffer2 buffer2 = PcmBuffer2.obtain(tag2, bufferSize);
        if (null == readBuffer) {
            // Bytes per read scale with source channels over encoding: with bufferSize 1024, a
            // stereo source and encoding 1 give 4096 bytes, 2048 shorts downmixed to 1024. A mono
            // source with encoding 2 gives 1024 bytes, 512 shorts each written twice.
            readBuffer = ByteBuffer.allocate(bufferSize * 2 * bufferState / encoding);
        }

        long pos = channel.position();
        long size = channel.size();
        // At the file end, paused is set and the buffer gets the full duration as its timestamp
        // with no new samples.
        paused = (pos >= size);
        if (!paused) {
            readBuffer.clear();
            channel.read(readBuffer);
            readBuffer.flip();
            // The order is set before asShortBuffer because the view keeps the byte order it was
            // created with.
            readBuffer.order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer sb = readBuffer.asShortBuffer();
            int max = Math.min(sb.remaining(), buffer2.capacity * bufferState / encoding);
            if (encoding == bufferState) {
                sb.get(buffer2.samples, 0, max);
            } else if (1 == encoding) {
                // Each stereo pair yields one sample: channelCount 1 keeps the left, 2 the right,
                // and other values the clamped sum.
                for (int i = 0; i < max; i += 2) {
                    if (1 == channelCount || 2 == channelCount) {
                        buffer2.samples[i / 2] = sb.get(2 == channelCount ? i + 1 : i);
                    } else {
                        buffer2.samples[i / 2] = (AppUtils.clampToShort(sb.get(i) + sb.get(i + 1)));
                    }
                }
            } else {
                for (int i = 0; i < max; i++) {
                    buffer2.samples[i * 2] = buffer2.samples[i * 2 + 1] = sb.get(i);
                }
            }
            // The timestamp comes from the byte offset before this read, minus the header.
            buffer2.timestamp = AudioMath.bytesToDurationUs(pos - 44L, sampleRate, bufferState);
        } else {
            buffer2.timestamp = lastPositionUs;
        }
        return buffer2;
    }

    @Override
    public long seekInternal(long positionUs) {
        long r = this.positionUs;
        try {
            long skipSize = AudioMath.durationUsToBytes(positionUs, sampleRate, bufferState);
            // A frame is two bytes per channel, so rounding down lands on a frame boundary; for
            // stereo, 1001 bytes seeks to byte 1044.
            long blockAlign = bufferState << 1;
            long value = skipSize / blockAlign * blockAlign + 44L;
            Logger2.logInfo(tag2, "onSeek: " + positionUs + "/" + sourcePath);
            channel.position(value);
            r = AudioMath.bytesToDurationUs(value - 44L, sampleRate, bufferState);
        } catch (IOException e) {
            Logger2.logError(tag2, "onSeek: " + sourcePath + "\n" + e);
        }
        // A failed seek returns the previous positionUs; either way the result is in milliseconds.
        return r / 1000;
    }

    @Override
    public void close() {
        if (null != channel) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            channel = null;
        }
        if (null != file) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
        readBuffer = null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
