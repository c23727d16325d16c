/*
 * Decodes the first audio track of a media file with MediaExtractor and MediaCodec into pooled
 * 16-bit PCM buffers, changing the channel layout on the way. setSource picks the track, starts
 * the codec and records rate, channels and duration. readFrame keeps two buffers queued and hands
 * out the oldest. seekInternal repositions the extractor and discards cached and in-flight data,
 * and close frees the codec, extractor and cache. writeIndex and bufferCache carry a partly filled
 * buffer from one readFrame call to the next.
 */
package app.audio2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.audio3.Logger2;
import audio.AppUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

public class MediaCodecDecoder extends MediaEngine {

    public MediaExtractor extractor;
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo;
    public List<PcmBuffer2> bufferCache = new LinkedList<>();
    /**
     * Next slot in the newest cached buffer; 0 means a fresh buffer must be obtained before
     * writing.
     */
    public int writeIndex;

    @Override
    public PcmBuffer2 readFrame() {
        // Each round feeds one compressed sample and drains all ready output, until two buffers
        // are cached or end of stream sets paused.
        while (!paused && bufferCache.size() < 2) {
            // A timeout of -1 waits until an input buffer is free.
            int inIdx = codec.dequeueInputBuffer(-1);
            if (inIdx >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(inIdx);
                buffer.clear();
                int sampleSize = extractor.readSampleData(buffer, 0);
                long presentationTimeUs = extractor.getSampleTime();
                // A negative size means no samples remain, so an empty input flagged END_OF_STREAM
                // is queued; the codec later reports that flag on output.
                if (sampleSize < 0) {
                    Logger2.logDebug(tag, "mMediaExtractor read end.");
                    codec.queueInputBuffer(inIdx, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    codec.queueInputBuffer(inIdx, 0, sampleSize, presentationTimeUs, 0);
                    extractor.advance();
                }
            }

            decodeLoop:
            do {
                // Output is polled without waiting; INFO_TRY_AGAIN_LATER leaves the drain so the
                // outer loop can feed more input.
                int outIdx = codec.dequeueOutputBuffer(bufferInfo, 0);
                switch (outIdx) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        codec.getOutputBuffers();
                        Logger2.logDebug(tag, "INFO_OUTPUT_BUFFERS_CHANGED");
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        MediaFormat newFormat = codec.getOutputFormat();
                        Logger2.logDebug(tag, "INFO_OUTPUT_FORMAT_CHANGED: " + newFormat);
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break decodeLoop;
                    default:
                        break;
                }

                if (outIdx >= 0) {
                    ByteBuffer outBuf = codec.getOutputBuffer(outIdx);

                    outBuf.position(bufferInfo.offset);
                    outBuf.limit(bufferInfo.offset + bufferInfo.size);

                    outBuf.order(ByteOrder.LITTLE_ENDIAN);
                    for (int i = 0; i < bufferInfo.size; i += 2) {
                        // When writeIndex wraps to 0 the previous buffer is full, so a new pooled
                        // one is appended.
                        if (0 == writeIndex) {
                            bufferCache.add(PcmBuffer2.obtain(tag, bufferSize));
                        }
                        PcmBuffer2 buffer2 = bufferCache.get(bufferCache.size() - 1);

                        if (encoding == bufferState) {
                            buffer2.samples[writeIndex] = outBuf.getShort(i);
                            writeIndex = (writeIndex + 1) % buffer2.capacity;
                        } else if (1 == bufferState) {
                            buffer2.samples[writeIndex] = outBuf.getShort(i);
                            buffer2.samples[writeIndex + 1] = outBuf.getShort(i);
                            writeIndex = (writeIndex + 2) % buffer2.capacity;
                        } else if (2 == bufferState) {
                            // stereo frame: left sample at byte i, right sample at byte i + 2
                            if (1 == channelCount || 2 == channelCount) {
                                // A channelCount of 1 keeps the left sample and 2 keeps the right.
                                buffer2.samples[writeIndex] = outBuf.getShort(2 == channelCount ? i + 2 : i);
                            } else {
                                // Any other channelCount sums left and right, clamped to the
                                // 16-bit range.
                                buffer2.samples[writeIndex] = (AppUtils.clampToShort(outBuf.getShort(i) + outBuf.getShort(i + 2)));
                            }
                            // Together with the loop step this advances 4 bytes, one stereo frame
                            // per output sample.
                            i += 2;
                            writeIndex = (writeIndex + 1) % buffer2.capacity;
                        }
                    }

                    outBuf.clear();
                    codec.releaseOutputBuffer(outIdx, false);
                }

                if (MediaCodec.BUFFER_FLAG_END_OF_STREAM == (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                    Logger2.logDebug(tag, "BUFFER_FLAG_END_OF_STREAM");
                    paused = true;
                }
            } while (MediaCodec.BUFFER_FLAG_END_OF_STREAM != (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM));
        }

        // When paused is set and nothing is cached, an empty pooled buffer flagged END_OF_STREAM
        // signals that decoding is over.
        if (bufferCache.isEmpty()) {
            Logger2.logWarning(tag, "decode: mBufferCache.isEmpty()!");
            PcmBuffer2 buffer2 = PcmBuffer2.obtain(tag, bufferSize);
            buffer2.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            return buffer2;
        }
        // At end of stream the buffer handed out may be the partly filled last one.
        return bufferCache.remove(0);
    }

    @Override
    public void setSource(String filePath) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(filePath);

            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first track whose MIME type starts with audio/ is used; without one, codec
                // stays null.
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    bufferState = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    lastPositionUs = format.getLong(MediaFormat.KEY_DURATION);
                    codec.start();
                    bufferInfo = new MediaCodec.BufferInfo();
                    Logger2.logDebug(tag, "start decode format " + format);
                    break;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public long seekInternal(long positionUs) {
        long result = positionUs;
        // For a target of 5,000,000 with a sync sample at 4,900,000, the loop advances until a
        // sample time reaches the target, say 5,010,000, and returns 5010. A time of -1 past the
        // end stops the loop and maps to the duration.
        extractor.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        while (true) {
            result = extractor.getSampleTime();
            if (result > 0 && result < positionUs) {
                extractor.advance();
            } else {
                break;
            }
        }

        // Cached PCM and the codec's queued data belong to the old position, so both are dropped.
        writeIndex = 0;
        for (int i = 0; i < bufferCache.size(); i++) {
            bufferCache.get(i).release();
        }
        bufferCache.clear();
        codec.flush();

        result = result < 0 ? lastPositionUs : result;
        this.positionUs = result;
        // positionUs keeps microseconds, while the return value is milliseconds.
        return result / 1000;
    }

    @Override
    public void close() {
        if (null != codec) {
            codec.stop();
            codec.release();
            codec = null;
        }

        if (null != extractor) {
            extractor.release();
            extractor = null;
        }

        if (null != bufferCache) {
            for (int i = 0; i < bufferCache.size(); i++) {
                bufferCache.get(i).release();
            }
            bufferCache.clear();
            bufferCache = null;
        }

        this.bufferInfo = null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
