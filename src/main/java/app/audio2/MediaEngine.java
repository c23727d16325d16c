/*
 * Base for decoders that read PCM frames from a source path and mark them for playback.
 * prepareFrame wraps the subclass's readFrame: it sets each buffer's per-frame duration, records
 * the current position, and sets flags 1 on the first frame after seekTo or 2 while paused. Seeks
 * should go through seekTo so that seekTarget is set before the next prepareFrame.
 */
package app.audio2;

import app.audio3.AudioMath;

import java.io.IOException;
import java.util.List;

public abstract class MediaEngine implements DecoderControl {
    public final String tag = this.getClass().getName();
    public int bufferState;
    public List<ConfigListener> listeners;
    public String sourcePath;
    public long lastPositionUs;
    public long framePosition;
    public long positionUs;
    /**
     * Microseconds; any value of 0 or more means a seek is waiting for its first frame. The
     * default 0 therefore also marks the first frame read, unless the field is set negative first.
     */
    public long seekTarget;
    public int sampleRate;
    public int channelCount;
    public boolean paused;
    public int bufferSize = 512;
    public int encoding = 0;

    public abstract void setSource(String path);

    public abstract void close();

    public abstract PcmBuffer2 readFrame() throws IOException;

    public abstract long seekInternal(long positionUs);

    public final PcmBuffer2 prepareFrame() throws IOException {
        PcmBuffer2 buffer = readFrame();
        if (framePosition == 0) {
            // Computed once from the first buffer, with encoding passed as the channel argument,
            // then reused for every later frame.
            framePosition = AudioMath.bytesToDurationUs(buffer.capacity * 2, sampleRate, encoding);
        }
        buffer.position = framePosition;
        positionUs = buffer.timestamp;
        if (seekTarget >= 0) {
            seekTarget = -1;
            buffer.flags = 1;
        } else if (paused) {
            buffer.flags = 2;
        }
        return buffer;
    }

    @Override
    public final void setBufferSize(int size) {
        this.bufferSize = size;
    }

    @Override
    public final void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public final long seekTo(long ms) {
        seekTarget = ms * 1000;
        // A negative ms returns 0 and leaves paused and the engine unchanged.
        if (seekTarget >= 0) {
            paused = false;
            return seekInternal(seekTarget);
        }
        return 0;
    }
}
