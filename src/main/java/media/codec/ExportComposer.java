/*
 * Builds an AVC/AAC media file by muxing a WAV soundtrack with a video clip that is re-encoded and
 * looped until it covers the whole audio duration. PCM is read from the WAV file straight into an
 * AAC encoder. Video flows from a MediaExtractor through a decoder, is converted frame by frame
 * into a pooled YUV buffer, passes through a one-slot queue and is fed to an AVC encoder. Both
 * encoders write into one shared MediaMuxer, which starts once both tracks are added and stops
 * once both encoders reach end of stream, while encodeLock makes them take turns.
 * prepareVideoDecoder must run before prepareVideoEncoder, which also needs muxer assigned, and
 * audioConfig from prepareAudioEncoder must exist before the video decoder asks for input.
 */
package media.codec;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.daldatia.libyuv.YuvUtil;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.preview.PreviewPlayer;

import app.audio3.AudioMath;
import app.audio3.ObjectPool;
import app.audio3.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Callbacks block their own thread: the decoder in frameQueue.put, the video encoder in
 * frameQueue.take, and both encoders in encodeLock.wait. The decoder, video encoder and audio
 * encoder therefore need handlers on separate threads, since a wait on a shared thread would stall
 * the very codec that is supposed to end it.
 */
public class ExportComposer {
    private static final String TAG = "n7.c";
    public static final int NO_VALUE = 0;
    /**
     * Size of the PCM chunk read for each audio input buffer, and also the max input size asked of
     * the AAC encoder, so that a full chunk fits in one input buffer.
     */
    private final static int BUFFER_SIZE = 1048576;
    /**
     * Guards track registration, startedTrackCount and muxer start and stop; writeSample waits on
     * it until startMuxer calls notifyAll.
     */
    public final Object muxerLock = new Object();
    /**
     * Monitor the two encoder output callbacks use to take turns: whichever has the later
     * timestamp wakes the other and waits.
     */
    public final Object encodeLock = new Object();
    public String videoPath;
    /**
     * Requested start point in the clip. After the seek it is replaced by the actual sync sample
     * time, which is then subtracted so that decoded timestamps begin at zero.
     */
    public long startTimeUs;
    public YuvUtil yuvUtil;
    public String audioPath;
    public FileInputStream audioInput;
    public FileChannel audioChannel;
    public ByteBuffer audioBuffer;
    public AudioMath.WavFormat audioConfig;
    public MediaExtractor videoExtractor;
    public int bitRate, frameRate;
    /**
     * Microseconds between output video frames, 1,000,000 / frameRate (25 fps gives 40000). It
     * spaces the encoder's output timestamps and the gap inserted when the clip loops.
     */
    public float frameIntervalUs;
    public boolean needScale;
    public int outputWidth, outputHeight;
    public int cropWidth, cropHeight;
    /**
     * Input color format reported by the configured encoder, passed to processYUV so converted
     * frames match the encoder's layout; it is 0 until prepareVideoEncoder reads it.
     */
    public int colorFormat;
    public MediaCodec videoDecoder;
    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public MediaMuxer muxer;
    public long muxerStartMs;
    /**
     * Counts up as tracks are added, with the muxer starting at 2, then counts down as each
     * encoder finishes, with the muxer stopping at 0.
     */
    public int startedTrackCount;
    /**
     * Null until that encoder's output format arrives and the track is added; set to -1 once that
     * encoder has ended, so writeSample does not wait for it.
     */
    public Integer videoTrackIndex;
    public Integer audioTrackIndex;
    /**
     * Presentation time of the last audio sample written, compared with videoTimeUs for pacing.
     */
    public long audioTimeUs;
    /**
     * Timestamp the next encoded video frame will get; starts at 0 and grows by frameIntervalUs
     * per frame.
     */
    public float videoTimeUs;
    /**
     * When true, input callbacks queue end of stream, listener notifications are suppressed, and
     * stopMuxer notifies any thread waiting on the composer.
     */
    public boolean canceled;
    public Listener listener;
    /**
     * Capacity one: the decoder's put blocks until the encoder has taken the previous frame, so at
     * most one converted frame is waiting at any time.
     */
    public ArrayBlockingQueue<PooledByteBuffer> frameQueue =
            new ArrayBlockingQueue<>(1);
    public HandlerThread[] handlerThreads;

    public ExportComposer() {
    }

    /**
     * Called once per track from onOutputFormatChanged while muxerLock is held (the lock is
     * re-entrant). The second call starts the muxer and wakes every writeSample blocked waiting
     * for the other track. With muxer null the call does nothing, and the count stays unchanged.
     */
    public static void startMuxer(ExportComposer composer) {
        synchronized (composer.muxerLock) {
            if (composer.muxer != null) {
                ++composer.startedTrackCount;
                if (2 == composer.startedTrackCount) {
                    Log.i(TAG, "startMediaMuxer: " + composer.startedTrackCount);
                    composer.muxer.start();

                    composer.muxerLock.notifyAll();
                }
            }
        }
    }

    /**
     * Called by each encoder at its end of stream. The first call only drops the count to 1. The
     * second call stops and releases the muxer, reports 100 and completion to the PreviewPlayer
     * unless canceled, and frees inputs through release(). Any exception goes to notifyError.
     */
    public static void stopMuxer(ExportComposer composer) {
        try {
            // Wakes an encoder blocked in the interleaving wait, so it is not left waiting on a
            // track that has just ended.
            synchronized (composer.encodeLock) {
                composer.encodeLock.notifyAll();
            }
            synchronized (composer.muxerLock) {
                Log.v(TAG, "stopMediaMuxer: " + composer.startedTrackCount);
                if (composer.muxer != null) {
                    if (0 == --composer.startedTrackCount) {
                        Log.i(TAG, "MediaMuxer.stop(): "
                                + (System.currentTimeMillis() - composer.muxerStartMs));
                        composer.muxer.stop();
                        composer.muxer.release();
                        // With muxer null, any later writeSample drops its sample instead of
                        // writing to a stopped muxer.
                        composer.muxer = null;

                        if (composer.listener != null
                                && !composer.canceled) {
                            PreviewPlayer player = (PreviewPlayer) composer.listener;
                            if (Utils.isNotNull(player.compositeStateSubject)) {
                                player.compositeStateSubject.onNext(100);
                            }
                            player = (PreviewPlayer) composer.listener;
                            if (Utils.isNotNull(player.compositeStateSubject)) {
                                player.compositeStateSubject.onComplete();
                            }
                        }

                        composer.release();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "stopMediaMuxer: ", e);
            composer.notifyError(e.getLocalizedMessage());
        } finally {
            // Runs whether or not the muxer stopped, so a thread waiting on the composer after
            // cancelation is woken by either encoder's end.
            synchronized (composer) {
                if (composer.canceled) {
                    composer.notifyAll();
                }
            }
        }
    }

    /**
     * Blocks until both track indices are set, then writes under the composer's monitor. Once
     * stopMuxer has nulled the muxer, the sample is dropped.
     */
    public static void writeSample(ExportComposer composer,
                                   int trackIndex,
                                   ByteBuffer buffer,
                                   MediaCodec.BufferInfo info) {
        // Wait until both tracks have been added and the muxer has started.
        if (composer.videoTrackIndex == null
                || composer.audioTrackIndex == null) {
            synchronized (composer.muxerLock) {
                // Rechecked under the lock because startMuxer may have run between the first check
                // and taking the lock. There is a single wait, which startMuxer's notifyAll ends.
                if (composer.videoTrackIndex == null
                        || composer.audioTrackIndex == null) {
                    try {
                        composer.muxerLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        synchronized (composer) {
            if (composer.muxer != null) {
                composer.muxer.writeSampleData(trackIndex, buffer, info);
            }
        }
    }

    /**
     * Logs the message. Unless there is no listener or the export is canceled, it tears the
     * composite down through PreviewPlayer.releaseComposite and delivers the message as a
     * RuntimeException to compositeStateSubject. Every codec onError and every caught callback
     * exception ends up here.
     */
    public final void notifyError(String message) {
        Log.e(TAG, "startComposite: " + message + "!!!");
        if (listener != null && !canceled) {
            PreviewPlayer player = (PreviewPlayer) listener;
            player.releaseComposite();
            if (Utils.isNotNull(player.compositeStateSubject)) {
                player.compositeStateSubject.onError(new RuntimeException(message));
            }
        }
    }

    /**
     * Opens the WAV file, parses its header into audioConfig, and configures (but does not start)
     * an AAC-LC encoder at 64 kbit/s with the WAV's sample rate and channel count. The channel is
     * left positioned after the header, so input callbacks read only PCM data.
     */
    public final void prepareAudioEncoder(Handler handler)
            throws IOException {
        audioInput = new FileInputStream(audioPath);
        audioChannel = audioInput.getChannel();
        // 44 bytes is the size of the canonical PCM WAV header.
        ByteBuffer wav = ByteBuffer.allocate(44);
        audioChannel.read(wav);
        audioConfig = AudioMath.parseHeader(wav);

        MediaCodec.Callback callback = new MediaCodec.Callback() {
            // Running sum of the play time of chunks already queued. Each chunk is stamped with
            // the total before it, so the first chunk is at 0.
            private long timeOffsetUs = 0;

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                long presentationTimeUs = 0;
                int inputLength = 0;
                int flags = 0;
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                if (inputBuffer != null) {
                    try {
                        // Allocated once and reused for every read; little-endian matches the byte
                        // order of WAV samples.
                        if (audioBuffer == null) {
                            audioBuffer = ByteBuffer.allocate(BUFFER_SIZE);
                            audioBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        }
                        audioBuffer.clear();
                        inputLength = audioChannel.read(audioBuffer);
                        // read returns -1 at end of file; that case, or cancelation, queues an
                        // empty buffer flagged end of stream. A 0-byte read takes the else path
                        // and queues an empty buffer at the current time. An IOException leaves
                        // inputLength at 0 and no flags set.
                        if (canceled || -1 >= inputLength) {
                            inputLength = 0;
                            flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        } else {
                            audioBuffer.flip();
                            // put throws if the codec's input buffer is smaller than the chunk,
                            // which is why KEY_MAX_INPUT_SIZE below asks for room for a full
                            // BUFFER_SIZE.
                            inputBuffer.put(audioBuffer);
                            presentationTimeUs = timeOffsetUs;

                            // Advances by the chunk's play time, which AudioMath derives from the
                            // byte count, sample rate and channel count.
                            timeOffsetUs += AudioMath.bytesToDurationUs(
                                    inputLength, audioConfig.sampleRateHz, audioConfig.channels);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                codec.queueInputBuffer(index,
                        0,
                        inputLength,
                        presentationTimeUs,
                        flags);
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec,
                                                int index,
                                                MediaCodec.BufferInfo info) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);

                boolean isEOS = Utils.hasFlags(info.flags,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                // Codec config buffers are not written as samples, because the muxer takes that
                // data from the format passed to addTrack.
                if (Utils.hasFlags(info.flags,
                        MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    Log.w(TAG, "AudioEncoder BUFFER_FLAG_CODEC_CONFIG");
                } else if (!isEOS
                        && outputBuffer != null
                        && 0 < info.size) {
                    audioTimeUs = info.presentationTimeUs;
                    writeSample(ExportComposer.this,
                            audioTrackIndex,
                            outputBuffer,
                            info);
                    // Keep audio and video encoding interleaved.
                    synchronized (encodeLock) {
                        // If video lags the audio just written, this wakes the video encoder and
                        // waits until its output catches up. The wait is skipped once videoEncoder
                        // is null, since no video output would ever end it.
                        if (videoTimeUs < audioTimeUs) {
                            encodeLock.notifyAll();
                            if (videoEncoder != null) {
                                try {
                                    encodeLock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Released only after writeSample, because writeSampleData reads from
                // outputBuffer.
                codec.releaseOutputBuffer(index, false);
                if (isEOS) {
                    Log.w(TAG, "AudioEncoder BUFFER_FLAG_END_OF_STREAM");
                    audioEncoder.stop();
                    audioEncoder.release();
                    audioEncoder = null;
                    // -1 rather than null, so writeSample never waits on a track that has already
                    // ended.
                    audioTrackIndex = -1;
                    stopMuxer(ExportComposer.this);
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Log.e(TAG, "onError AudioEncoder: ", e);
                notifyError(e.getLocalizedMessage());
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Log.d(TAG, "onOutputFormatChanged AudioEncoder: " + format.toString());
                synchronized (muxerLock) {
                    // The output format arrives before the first data buffer, so the track is
                    // registered before any write. muxer must already be non-null here.
                    audioTrackIndex = muxer.addTrack(format);
                    Log.i(TAG, "addTrack AudioTrack: " + audioTrackIndex);
                    startMuxer(ExportComposer.this);
                }
            }
        };

        audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        audioEncoder.setCallback(callback, handler);
        MediaFormat encodeFormat
                = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                audioConfig.sampleRateHz, audioConfig.channels);
        // Profile value 2 is AAC LC (CodecProfileLevel.AACObjectLC).
        encodeFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, BUFFER_SIZE);
        audioEncoder.configure(encodeFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Picks the first track whose MIME type starts with video/, selects it, and configures a
     * decoder with no output surface, so decoded frames come back as Images. Bit rate and frame
     * rate are taken from the track when present. The decoder callback then loops the clip until
     * the audio duration is covered.
     */
    public final void prepareVideoDecoder(Handler handler)
            throws IOException {
        videoExtractor = new MediaExtractor();
        videoExtractor.setDataSource(videoPath);
        int videoTrackIndex = 0;
        MediaFormat videoFormat = null;
        int trackCount = videoExtractor.getTrackCount();
        for (; videoTrackIndex < trackCount; videoTrackIndex++) {
            videoFormat = videoExtractor.getTrackFormat(videoTrackIndex);
            String mime = videoFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                videoExtractor.selectTrack(videoTrackIndex);
                videoDecoder = MediaCodec.createDecoderByType(mime);
                videoDecoder.configure(videoFormat, null, null, 0);

                if (videoFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    bitRate = videoFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                }
                if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                    // Kept as a float, so 30 fps gives 33333.33 µs and the fraction is not lost as
                    // frames accumulate.
                    frameIntervalUs = 1.0f * TimeUnit.SECONDS.toMicros(1) / frameRate;
                }
                break;
            }
        }
        // The closest sync sample may lie before or after the requested time. startTimeUs is then
        // overwritten with the actual time, so the first queued sample gets timestamp 0.
        videoExtractor.seekTo(startTimeUs,
                MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        startTimeUs = videoExtractor.getSampleTime();

        MediaCodec.Callback callback = new MediaCodec.Callback() {
            // Timestamp of the previously queued input, used to place the next loop of the clip
            // right after it.
            private long lastPtsUs = 0;
            // Smallest nonzero gap seen so far between consecutive queued timestamps; it is
            // logged, and its first value fills frameIntervalUs when the track had no frame rate.
            private long minDiffUs = Long.MAX_VALUE;
            // Added to every sample time so each new loop of the clip continues after the previous
            // one.
            private long ptsOffsetUs = 0;

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                int inputLength = 0;
                int flags = 0;
                long presentationTimeUs = 0;
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                if (inputBuffer != null) {
                    // Restart the video from the beginning until the audio duration is covered.
                    do {
                        // At the end of the clip readSampleData returns a negative length. While
                        // the computed time is still short of the audio duration, the offset jumps
                        // to one frame past the last queued timestamp and the extractor rewinds.
                        // Example: start 0, last frame at 9,960,000 µs, interval 40,000: offset
                        // becomes 10,000,000, so the rewound first frame is stamped 10,000,000.
                        presentationTimeUs = videoExtractor.getSampleTime()
                                + ptsOffsetUs - startTimeUs;
                        inputLength = videoExtractor.readSampleData(inputBuffer, 0);
                        flags = videoExtractor.getSampleFlags();

                        if (0 > inputLength
                                && presentationTimeUs < audioConfig.getDurationUs()) {
                            ptsOffsetUs = lastPtsUs + (long) frameIntervalUs;
                            videoExtractor.seekTo(startTimeUs,
                                    MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            inputBuffer.clear();
                        }
                    } while (0 > inputLength
                            && presentationTimeUs < audioConfig.getDurationUs());

                    // Ends the stream when no sample could be read, on cancelation, or once the
                    // timestamp reaches the audio duration. With 30 s of audio, the first sample
                    // at or past 30,000,000 µs becomes the end-of-stream buffer instead.
                    if (0 > inputLength
                            || canceled
                            || audioConfig.getDurationUs() <= presentationTimeUs) {
                        presentationTimeUs = 0;
                        inputLength = 0;
                        flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    } else {
                        // Advances only after a sample was actually queued, so the end-of-stream
                        // path leaves the extractor position unchanged.
                        videoExtractor.advance();
                        long diff = Math.abs(presentationTimeUs - lastPtsUs);
                        if (0 < diff && diff < minDiffUs) {
                            minDiffUs = diff;
                            // frameIntervalUs is filled only when no frame rate was known, and
                            // then with the first positive gap observed.
                            if (0 == frameIntervalUs) {
                                frameIntervalUs = diff;
                            }
                            Log.i(TAG, "onInputBufferAvailable mDiff: " + minDiffUs);
                            Log.i(TAG, "onInputBufferAvailable mFrameInterval: " + frameIntervalUs);
                        }
                    }
                }
                codec.queueInputBuffer(index,
                        0,
                        inputLength,
                        presentationTimeUs,
                        flags);
                // Recorded for end-of-stream buffers as well, where it is 0.
                lastPtsUs = presentationTimeUs;
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                // Frames come back as an Image because the decoder was configured without a
                // surface.
                Image image = codec.getOutputImage(index);

                boolean isEOS = Utils.hasFlags(info.flags,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                if (Utils.hasFlags(info.flags,
                        MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    Log.w(TAG, "VideoEncoder BUFFER_FLAG_CODEC_CONFIG");
                } else if (!isEOS
                        && 0 < info.size
                        && image != null) {
                    // Created on the first frame and reused for every later frame.
                    if (yuvUtil == null) {
                        yuvUtil = new YuvUtil();
                        Log.i(TAG, String.format("ImageFormat: 0x%x", image.getFormat()));
                    }
                    try {
                        Image.Plane[] planes = image.getPlanes();
                        int imageWidth = image.getWidth();
                        int imageHeight = image.getHeight();
                        ByteBuffer[] buffers = new ByteBuffer[]{
                                planes[0].getBuffer(),
                                planes[1].getBuffer(),
                                planes[2].getBuffer()
                        };
                        int[] rowStrides = new int[]{
                                planes[0].getRowStride(),
                                planes[1].getRowStride(),
                                planes[2].getRowStride()
                        };
                        int[] pixelStrides = new int[]{
                                planes[0].getPixelStride(),
                                planes[1].getPixelStride(),
                                planes[2].getPixelStride()
                        };

                        // Sized for a 4:2:0 frame at the output size, width*height*3/2: 1280x528
                        // gives 1,013,760 bytes.
                        PooledByteBuffer frameBuffer
                                = PooledByteBuffer.obtain(outputWidth * outputHeight * 3 / 2);
                        // Hands all three planes with their sizes and strides, the decoded size,
                        // the crop and output sizes and the encoder's colorFormat to
                        // yuvUtil.processYUV, with frameBuffer.data as the destination.
                        yuvUtil.processYUV(
                                frameBuffer.data,
                                buffers[0],
                                buffers[0].remaining(),
                                rowStrides[0],
                                pixelStrides[0],
                                buffers[1],
                                buffers[1].remaining(),
                                rowStrides[1],
                                pixelStrides[1],
                                buffers[2],
                                buffers[2].remaining(),
                                rowStrides[2],
                                pixelStrides[2],
                                imageWidth,
                                imageHeight,
                                cropWidth,
                                cropHeight,
                                outputWidth,
                                outputHeight,
                                0,
                                0,
                                colorFormat);
                        // The length reported to the encoder is the whole destination array, that
                        // is, one full frame.
                        info.size = frameBuffer.data.length;
                        frameBuffer.bufferInfo.set(
                                info.offset,
                                info.size,
                                info.presentationTimeUs,
                                info.flags);
                        try {
                            // Blocks this decoder thread while the encoder has not yet taken the
                            // previous frame.
                            frameQueue.put(frameBuffer);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onOutputBufferAvailable: ", e);
                        notifyError(e.getLocalizedMessage());
                    } finally {
                        // The Image is closed whatever happened, so the decoder can reuse it
                        // before its output buffer is released below.
                        image.close();
                    }
                }
                codec.releaseOutputBuffer(index, false);
                // At decoder end of stream, a zero-capacity buffer carrying the end-of-stream
                // flags is queued. The encoder's input callback sees the flag and ends its own
                // stream.
                if (isEOS) {
                    videoDecoder.stop();
                    videoDecoder.release();
                    videoDecoder = null;
                    CodecBuffer buffer = PooledByteBuffer.obtain(0);
                    buffer.bufferInfo.set(
                            info.offset,
                            info.size,
                            info.presentationTimeUs,
                            info.flags);
                    try {
                        ((ArrayBlockingQueue) frameQueue).put(buffer);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Log.e(TAG, "onError VideoDecoder: ", e);
                notifyError(e.getLocalizedMessage());
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Log.i(TAG, "onOutputFormatChanged VideoDecoder: " + format.toString());
                if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                    Log.i(TAG, "onOutputFormatChanged VideoDecoder KEY_COLOR_FORMAT: "
                            + format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
                }
            }
        };

        videoDecoder.setCallback(callback, handler);
    }

    /**
     * Derives output size, bit rate, frame rate and rotation from the decoder's output format and
     * the file's metadata. It then configures an AVC encoder and reads back the encoder's input
     * color format. videoDecoder must already be configured, and muxer must be non-null for the
     * orientation hint.
     */
    public final void prepareVideoEncoder(Handler handler)
            throws IOException {
        MediaFormat outputFormat = videoDecoder.getOutputFormat();
        needScale = false;
        int rotation = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // parseIntOrZero turns a missing rotation into 0, which leaves the orientation hint
            // unset.
            rotation = Utils.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (0 == bitRate) {
                bitRate = Utils.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            }
            // Metadata is used only when the track gave no frame rate. The capture rate is tried
            // as an int and, if that yields 0, as a float, so a value like "29.97" can still give
            // 29 fps and an interval of about 34482.76 µs.
            if (0 == frameRate) {
                String metaDataCaptureFrameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                float frameRateF = Utils.parseIntOrZero(metaDataCaptureFrameRate);
                if (0 == frameRateF) {
                    frameRateF = Utils.parseFloatOrZero(metaDataCaptureFrameRate);
                }
                if (0 != frameRateF) {
                    this.frameRate = (int) frameRateF;
                    this.frameIntervalUs = 1.0f * TimeUnit.SECONDS.toMicros(1) / this.frameRate;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "prepareVideoFormat: ", e);
        } finally {
            retriever.release();
        }

        // Rotation goes to the muxer as an orientation hint instead of rotating the pixels.
        if (0 != rotation) {
            muxer.setOrientationHint(rotation);
        }

        // Crop right and bottom are inclusive, so left 0 and right 1919 give 1920 pixels.
        if (outputFormat.containsKey(MediaFormat.KEY_CROP_LEFT)
                && outputFormat.containsKey(MediaFormat.KEY_CROP_RIGHT)) {
            cropWidth = outputFormat.getInteger(
                    MediaFormat.KEY_CROP_RIGHT) + 1
                    - outputFormat.getInteger(MediaFormat.KEY_CROP_LEFT);
        } else {
            cropWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
        }
        if (outputFormat.containsKey(MediaFormat.KEY_CROP_TOP)
                && outputFormat.containsKey(MediaFormat.KEY_CROP_BOTTOM)) {
            cropHeight = outputFormat.getInteger(
                    MediaFormat.KEY_CROP_BOTTOM) + 1
                    - outputFormat.getInteger(MediaFormat.KEY_CROP_TOP);
        } else {
            cropHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
        outputWidth = cropWidth;
        outputHeight = cropHeight;
        float cropAspectRatio = 1.0f * cropWidth / cropHeight;
        boolean isVertical = 1.0f > cropAspectRatio;
        int cropMinSize = Math.min(cropWidth, cropHeight);
        int cropMaxSize = Math.max(cropWidth, cropHeight);
        // Scale down to fit within 1280x720 while keeping the aspect ratio.
        if (720 < cropMinSize || 1280 < cropMaxSize) {
            // Example: a 1920x800 crop has aspect 2.4 and gets the landscape box 1280x720. Since
            // 1280/720 ≈ 1.78 < 2.4, the height becomes (int)(1280/2.4) = 533 and the width stays
            // 1280.
            outputWidth = isVertical ? 720 : 1280;
            outputHeight = isVertical ? 1280 : 720;
            if (1.0f * outputWidth / outputHeight < cropAspectRatio) {
                outputHeight = (int) (outputWidth / cropAspectRatio);
            } else {
                outputWidth = (int) (outputHeight * cropAspectRatio);
            }
        }
        // Both sides are rounded down to multiples of 16, so 533 becomes 528 and the example ends
        // at 1280x528; this applies even when no fit was needed.
        outputWidth = outputWidth % 16 == 0 ? outputWidth :
                outputWidth - outputWidth % 16;
        outputHeight = outputHeight % 16 == 0 ? outputHeight :
                outputHeight - outputHeight % 16;
        needScale = outputWidth != cropWidth
                || outputHeight != cropHeight;

        Log.i(TAG, "prepareVideoFormat: " + cropWidth + "*" + cropHeight + " -> "
                + outputWidth + "*" + outputHeight + ", mScale: " + needScale
                + ", mCrop: " + false
                + ", mRotation: " + rotation);

        // An unknown (0) bit rate, or one above 737,280 bit/s, becomes 737,280.
        if (0 == bitRate
                || 737280 < bitRate) {
            bitRate = 737280;
        }
        // The encoder's frame rate is capped at 25, but frameIntervalUs is not recomputed. Output
        // timestamps keep the spacing derived earlier, for example 33,333 µs for a 30 fps track.
        if (0 == frameRate
                || 25 < frameRate) {
            frameRate = 25;
        }
        MediaFormat encodeFormat =
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                        outputWidth,
                        outputHeight);
        // Flexible YUV420 lets the encoder choose a concrete layout, which is read back after
        // configure.
        encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecCapabilities caps = videoEncoder.getCodecInfo()
                .getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        int bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        // Prefers CBR, then VBR; if the encoder reports neither, the mode stays CBR.
        for (int i = 0; i < 2; i++) {
            int mode = new int[]{
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR
            }[i];
            if (caps.getEncoderCapabilities().isBitrateModeSupported(mode)) {
                bitrateMode = mode;
                break;
            }
        }
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        encodeFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
        // Requests a key frame every 2 seconds.
        encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        Log.i(TAG, "prepareVideoFormat KEY_BITRATE_MODE: " + bitrateMode);
        Log.i(TAG, "prepareVideoFormat KEY_BIT_RATE: " + bitRate);
        Log.i(TAG, "prepareVideoFormat KEY_FRAME_RATE: " + frameRate);
        Log.i(TAG, "prepareVideoFormat frame_interval: " + frameIntervalUs);
        // On API 24 and later, profile levels are scanned from the end, and the first High-family
        // entry supplies both profile and level. If none matches, neither key is set.
        if (24 <= Build.VERSION.SDK_INT && caps.profileLevels != null) {
            for (int i = caps.profileLevels.length - 1; 0 <= i; i--) {
                MediaCodecInfo.CodecProfileLevel profileLevel = caps.profileLevels[i];
                if (MediaCodecInfo.CodecProfileLevel.AVCProfileHigh == profileLevel.profile
                        || MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10 == profileLevel.profile
                        || MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422 == profileLevel.profile
                        || MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444 == profileLevel.profile) {
                    encodeFormat.setInteger(MediaFormat.KEY_PROFILE, profileLevel.profile);
                    encodeFormat.setInteger(MediaFormat.KEY_LEVEL, profileLevel.level);
                    Log.i(TAG, String.format("prepareVideoFormat KEY_PROFILE: 0x%x, KEY_LEVEL: 0x%x",
                            profileLevel.profile, profileLevel.level));
                    break;
                }
            }
        }

        videoEncoder.configure(encodeFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input format reveals the concrete color format chosen for YUV420Flexible. The
        // decoder's output path passes colorFormat to processYUV, so it must be set before the
        // decoder produces frames.
        MediaFormat inputFormat = videoEncoder.getInputFormat();
        if (inputFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            colorFormat = inputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        }
        Log.i(TAG, "prepareVideoFormat input KEY_COLOR_FORMAT: " + colorFormat);

        MediaCodec.Callback callback = new MediaCodec.Callback() {
            // Set once the end-of-stream marker is taken. Later input buffers then get the flag
            // without touching the queue, which will never receive another item.
            private boolean inputEnded = false;

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                int inputOffset = 0;
                int inputLength = 0;
                int flags = 0;
                long presentationTimeUs = 0;
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                if (inputEnded) {
                    flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                } else if (inputBuffer != null) {
                    try {
                        // Blocks this encoder thread until the decoder delivers a frame or the
                        // end-of-stream marker.
                        PooledByteBuffer frameBuffer = frameQueue.take();
                        flags = frameBuffer.bufferInfo.flags;
                        if (MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                == (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                            synchronized (this) {
                                inputEnded = true;
                            }
                        } else {
                            inputBuffer.put(frameBuffer.buffer);
                            inputOffset = frameBuffer.bufferInfo.offset;
                            inputLength = frameBuffer.bufferInfo.size;
                            presentationTimeUs = frameBuffer.bufferInfo.presentationTimeUs;

                            // Return the frame buffer to its pool.
                            synchronized (frameBuffer) {
                                frameBuffer.buffer.clear();
                                frameBuffer.bufferInfo.set(
                                        0,
                                        0,
                                        0,
                                        0);
                                // The buffer is reset and returned to the pool keyed by its
                                // capacity, so the decoder's next obtain of the same size can
                                // reuse it. The end-of-stream marker is never returned.
                                PooledByteBuffer.pool.get(frameBuffer.capacity).release(frameBuffer);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyError(e.getLocalizedMessage());
                    }
                }
                // For the end-of-stream marker, inputOffset and inputLength stay 0 and only the
                // flags are passed.
                codec.queueInputBuffer(index,
                        inputOffset,
                        inputLength,
                        presentationTimeUs,
                        flags);
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec,
                                                int index,
                                                MediaCodec.BufferInfo info) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);

                boolean isEOS = Utils.hasFlags(info.flags,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                if (Utils.hasFlags(info.flags,
                        MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    Log.w(TAG, "VideoEncoder BUFFER_FLAG_CODEC_CONFIG");
                } else if (!isEOS
                        && outputBuffer != null
                        && 0 < info.size) {
                    // The encoder's timestamps are replaced by evenly spaced ones (0, 40000, 80000
                    // at 25 fps), independent of the decoder-side times that include loop offsets.
                    info.presentationTimeUs = (long) videoTimeUs;
                    videoTimeUs += frameIntervalUs;

                    writeSample(ExportComposer.this,
                            videoTrackIndex,
                            outputBuffer,
                            info);

                    if (listener != null && !canceled) {
                        // Percentage of the audio duration: a frame at 15,000,000 µs of 60,000,000
                        // reports 25. The value 100 is sent only by stopMuxer.
                        int progress = (int) (100.0f * info.presentationTimeUs
                                / audioConfig.getDurationUs());
                        PreviewPlayer player = (PreviewPlayer) listener;
                        if (Utils.isNotNull(player.compositeStateSubject)) {
                            player.compositeStateSubject.onNext(progress);
                        }
                    }

                    synchronized (encodeLock) {
                        // Mirrors the audio side: if audio lags, this wakes it and waits. The wait
                        // is skipped once the audio encoder has ended.
                        if (audioTimeUs < videoTimeUs) {
                            encodeLock.notifyAll();
                            if (audioEncoder != null) {
                                try {
                                    encodeLock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                codec.releaseOutputBuffer(index, false);
                if (isEOS) {
                    videoEncoder.stop();
                    videoEncoder.release();
                    videoEncoder = null;
                    // -1 so writeSample never waits on this ended track.
                    videoTrackIndex = -1;
                    stopMuxer(ExportComposer.this);
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Log.e(TAG, "onError VideoEncoder: ", e);
                notifyError(e.getLocalizedMessage());
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Log.d(TAG, "onOutputFormatChanged VideoEncoder: " + format.toString());
                if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                    Log.i(TAG, "onOutputFormatChanged VideoDecoder KEY_COLOR_FORMAT: "
                            + format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
                }
                synchronized (muxerLock) {
                    // Registers the video track under muxerLock. The muxer starts only after the
                    // audio track has also been added.
                    videoTrackIndex = muxer.addTrack(format);
                    Log.i(TAG, "addTrack VideoTrack: " + videoTrackIndex);
                    startMuxer(ExportComposer.this);
                }
            }
        };
        videoEncoder.setCallback(callback, handler);
    }

    /**
     * Stops and releases each codec and then the muxer, each in its own try, so one failure does
     * not skip the rest. Fields are not nulled, and the file, extractor and pools are left to
     * release().
     */
    public final void releaseCodecs() {
        try {
            if (audioEncoder != null) {
                audioEncoder.stop();
                audioEncoder.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseImpl: ", e);
        }
        try {
            if (videoDecoder != null) {
                videoDecoder.stop();
                videoDecoder.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseImpl: ", e);
        }
        try {
            if (videoEncoder != null) {
                videoEncoder.stop();
                videoEncoder.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseImpl: ", e);
        }
        try {
            if (muxer != null) {
                muxer.stop();
                muxer.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseImpl: ", e);
        }
    }

    /**
     * Frees the non-codec resources: the WAV file, the extractor, the frame queue, every buffer
     * pool and the YuvUtil. stopMuxer calls it after the muxer has stopped. frameQueue ends up
     * null and nothing here re-creates it, so the composer cannot run another export afterwards.
     */
    public final void release() {
        Utils.closeQuietly(audioChannel);
        audioChannel = null;

        Utils.closeQuietly(audioInput);
        audioInput = null;

        if (videoExtractor != null) {
            videoExtractor.release();
            videoExtractor = null;
        }

        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }
        // The pools are static on PooledByteBuffer, so clearing them here also empties them for
        // any other user of that class.
        for (int i = 0; i < PooledByteBuffer.pool.size(); i++) {
            ObjectPool<PooledByteBuffer> pool = PooledByteBuffer.pool.valueAt(i);
            if (pool != null) {
                pool.clear();
            }
        }
        PooledByteBuffer.pool.clear();

        yuvUtil = null;
    }

    /**
     * Marker type: every assigned listener is cast to PreviewPlayer, so any other implementation
     * makes those casts throw ClassCastException.
     */
    public interface Listener {
    }
}
