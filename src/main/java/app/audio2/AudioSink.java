/*
 * Writes recorded PCM frames to a temporary raw file and, on save, copies that data into the real
 * output file behind a 44-byte WAV header, shifted by a measured vocal delay. open creates both
 * files. processFrame appends each frame, or pads over skipped ones, while counting bytesWritten.
 * adjustVocalOffset collects delay samples, and saveWithDelay computes the shift, copies the data,
 * writes the header, then closes everything and deletes the temporary file. reset2 reopens the
 * files if a save or release2 closed them, and truncates both.
 */
package app.audio2;

import app.audio3.AudioMath;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class AudioSink extends ProducerWorker<PcmBuffer2> {

    public String path;
    public boolean useTempFile;

    public int sampleRate;
    public int channelCount;

    public File tempFile;
    public RandomAccessFile tempStream;
    public FileChannel tempChannel;

    public RandomAccessFile outStream;
    public FileChannel outChannel;

    public ByteBuffer writeBuffer;
    /**
     * Running count of PCM bytes; the save shifts it by the offset and writes it as the header's
     * data size.
     */
    public int bytesWritten;

    /**
     * Holds the negated sum of accepted offsets, so vocalOffset / offsetCount is the negative
     * mean.
     */
    public long vocalOffset;

    public long offsetCount;

    public long vocalOffsetBase;

    public long completePosition;

    public int skipCount;

    public void setFormat(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public void open(String filePath, boolean onlineMode) {
        this.path = filePath;
        try {
            File file = Utils.ensureFile(path);
            outStream = new RandomAccessFile(file, "rw");
            outChannel = outStream.getChannel();

            tempFile = Utils.ensureFile(path + ".tmp");
            tempStream = new RandomAccessFile(tempFile, "rw");
            tempChannel = tempStream.getChannel();

            useTempFile = onlineMode;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * A sample is rejected when its magnitude differs from the magnitude of the current mean by
     * more than 100. With no samples yet the mean is 0, so a first value of 80 is kept
     * (vocalOffset -80, count 1) but 150 is dropped. After that, 250 is dropped because |250 - 80|
     * = 170.
     */
    public void adjustVocalOffset(long value) {
        long fix = Math.abs(value);

        long avg = 0 < offsetCount ? (vocalOffset / offsetCount) : 0;
        if (100L < Math.abs(fix - Math.abs(avg))) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logError(tag, "ignore invalid VocalOffset: " + value);
            }
            return;
        }

        vocalOffset -= value;
        offsetCount++;
    }

    public void setVocalOffsetBase(long vocalOffsetBase) {
        this.vocalOffsetBase = vocalOffsetBase;
    }

    public void saveWithDelay(long systemDelayMs) {
        // A closed temporary channel makes this a no-op, so calling it again after a save or
        // release2 does nothing.
        if (null != tempChannel) {
            try {
                tempChannel.force(true);
                long s = System.currentTimeMillis();

                long avg = 0 < offsetCount ? (vocalOffset / offsetCount) : 0;

                // The shift in milliseconds is the mean offset minus vocalOffsetBase minus the
                // system delay; it is passed to the byte conversion in microseconds.
                avg -= vocalOffsetBase;
                Logger2.logInfo(tag, "saveWithSystemDelay vocalOffset: " + avg);

                avg -= systemDelayMs;

                Logger2.logInfo(tag, "saveWithSystemDelay systemDelay: " + systemDelayMs);

                long offsetSize = AudioMath.durationUsToBytes(avg * 1000, sampleRate, channelCount);
                offsetSize = Utils.roundToEven(offsetSize, true);
                bytesWritten += offsetSize;

                // A negative size drops that many leading bytes of temp data, and a positive size
                // leaves that many bytes after the header. For -1764 the copy reads from byte 1764
                // and writes at 44; for 1000 it reads from 0 and writes at 1044. Clamping the
                // start to the temp size keeps the length from going negative.
                long start = Math.abs(Math.min(offsetSize, 0));
                start = Utils.clampLong(start, 0, tempChannel.size());

                long outStart = Math.max(offsetSize, 0);

                long length = tempChannel.size() - start;
                length = Utils.clampLong(length, 0, tempChannel.size());
                outChannel.position(outStart + 44L);
                tempChannel.transferTo(
                        start,
                        length,
                        outChannel);

                Logger2.logInfo(tag, "offset vocal file[" + avg + "] took: " + (System.currentTimeMillis() - s));

                if (0 < completePosition) {
                    Logger2.logInfo(tag, "completePosition: " + completePosition);

                    long size = AudioMath.durationUsToBytes(completePosition * 1000, sampleRate, channelCount);

                    long position = outChannel.position();

                    Logger2.logInfo(tag, "complete file Position: " + size + "/" + position);

                    // Writing one byte at 44 + size - 1, after the header, extends the file to the
                    // complete position, and bytesWritten takes that size.
                    if (position < size + 44L) {
                        ByteBuffer ins = ByteBuffer.allocate(1);
                        outChannel.position(size + 44L - 1);
                        outChannel.write(ins);
                        bytesWritten = (int) size;
                    }
                }

                // The header is built last so it carries bytesWritten after the shift and any
                // extension; it is written at absolute position 0.
                ByteBuffer header = AudioMath.createHeader((short) channelCount, sampleRate, bytesWritten);
                outChannel.write(header, 0);

                outChannel.force(true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.closeQuietly(tempChannel);
                tempChannel = null;
                Utils.closeQuietly(tempStream);
                tempStream = null;
                Utils.closeQuietly(outChannel);
                outChannel = null;
                Utils.closeQuietly(outStream);
                outStream = null;
                FileUtils.deleteQuietly(tempFile);
            }
        }
    }

    public void setCompletePosition(long completePosition) {
        this.completePosition = completePosition;
    }

    @Override
    public void reset2() {
        try {
            if (null == tempStream) {
                open(path, useTempFile);
            }
            outChannel.truncate(0);
            tempChannel.truncate(0);
            // Counters return to zero; vocalOffsetBase and useTempFile keep their values across a
            // reset.
            bytesWritten = 0;
            offsetCount = 0;
            vocalOffset = 0;
            completePosition = 0;
            skipCount = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.reset2();
    }

    @Override
    public void processFrame(PcmBuffer2 pcm) {
        // Two bytes per sample; the buffer is reallocated only when the frame capacity changes,
        // and its little-endian order is the order the short view writes in.
        if (null == writeBuffer || writeBuffer.capacity() != (pcm.capacity * 2)) {
            writeBuffer = ByteBuffer.allocate(pcm.capacity * 2);
            writeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        try {
            // A state above 1 marks skipped frames: the temp file grows by that many frames of
            // bytes plus a negative delay. With capacity 1024 and state 3, the gap is 6144 bytes
            // less the delay size.
            if (1 < pcm.state) {
                // pad the temp file for skipped frames; the first skip uses a larger delay
                long ms = 0 < skipCount++ ? -15 : -130;
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logInfo(tag, "skip durationUs: " + pcm.position + " with delay: " + ms);
                }
                long offsetSize = AudioMath.durationUsToBytes(ms * 1000, sampleRate, channelCount);
                long skipSize = (pcm.capacity * 2 * pcm.state) + offsetSize;
                long endPosition = Utils.roundToEven(tempChannel.position() + skipSize, true);
                ByteBuffer ins = ByteBuffer.allocate(1);
                // Writing one byte at endPosition - 1 moves the end of the file without writing
                // the gap itself.
                tempChannel.position(endPosition - 1);
                tempChannel.write(ins);

                bytesWritten += skipSize;
            } else {
                // The short view writes through to writeBuffer without moving its position, so the
                // channel write sends the whole capacity.
                writeBuffer.clear();
                writeBuffer.asShortBuffer().put(pcm.samples);
                tempChannel.write(writeBuffer);
                bytesWritten += (pcm.capacity * 2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The frame goes back to its pool whether the write succeeded or failed.
            pcm.release();
        }
    }

    @Override
    public void release2() {
        super.release2();
        Utils.closeQuietly(tempChannel);
        tempChannel = null;

        Utils.closeQuietly(tempStream);
        tempStream = null;

        Utils.closeQuietly(outChannel);
        outChannel = null;

        Utils.closeQuietly(outStream);
        outStream = null;

        FileUtils.deleteQuietly(tempFile);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
