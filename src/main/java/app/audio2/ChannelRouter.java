/*
 * Fans audio control calls out to every sink in its map, in insertion order. The map is filled
 * with a single Vocal sink when the router is built. Frames are handled differently: each
 * interleaved stereo frame is reduced to its second channel and handed to the Vocal sink only. The
 * same applies to open, which reaches only the Vocal sink.
 */
package app.audio2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelRouter extends AudioSink {
    /**
     * Insertion-ordered, so fan-out calls reach sinks in the order they were added.
     */
    public final Map<ChannelType, AudioSink> sinks = new LinkedHashMap<>();
    {
        this.sinks.put(ChannelType.Vocal, new AudioSink());
    }

    @Override
    public int prepare2() {
        // Stops at the first sink that returns non-zero and returns that code, so any later sinks
        // are left unprepared; 0 means every sink succeeded.
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            int result = entry.getValue().prepare2();
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public void release2() {
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            entry.getValue().release2();
        }
    }

    @Override
    public void setVocalOffsetBase(long startTime) {
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            entry.getValue().setVocalOffsetBase(startTime);
        }
    }

    @Override
    public void saveWithDelay(long endTime) {
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            entry.getValue().saveWithDelay(endTime);
        }
    }

    @Override
    public void processFrame(PcmBuffer2 buffer) {
        if (buffer == null) {
            return;
        }
        try {
            // Integer division drops a trailing odd sample. For example, 8 samples give 4 frames,
            // and the copy takes samples[1], [3], [5] and [7].
            int frameCount = buffer.samples.length / 2;
            PcmBuffer2 channel = PcmBuffer2.obtain(buffer.className, frameCount);
            for (int i = 0; i < frameCount; i++) {
                channel.samples[i] = buffer.samples[i * 2 + 1];
            }
            PcmBuffer2 pcmBuffer2 = channel;
            Intrinsics.checkNotNullExpressionValue(pcmBuffer2, "channel");
            pcmBuffer2.timestamp = buffer.timestamp;
            pcmBuffer2.position = buffer.position;
            pcmBuffer2.state = buffer.state;
            pcmBuffer2.flags = buffer.flags;
            // The state copied from the input just above is overridden, so the Vocal sink always
            // receives a frame with state 0.
            pcmBuffer2.state = 0;
            AudioSink audioSink = this.sinks.get(ChannelType.Vocal);
            if (audioSink != null) {
                audioSink.processFrame(channel);
            }
        } finally {
            // The input buffer goes back to its pool even if the copy or the sink throws; the
            // extracted channel buffer belongs to the sink from here on.
            buffer.release();
        }
    }

    @Override
    public void setCompletePosition(long position) {
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            entry.getValue().setCompletePosition(position);
        }
    }

    @Override
    public void open(String path, boolean reverse) {
        ChannelType channelType = ChannelType.Vocal;
        Intrinsics.checkNotNullParameter(channelType, "type");
        AudioSink audioSink = this.sinks.get(channelType);
        if (audioSink != null) {
            audioSink.open(path, reverse);
        }
    }

    @Override
    public void setFormat(int left, int right) {
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            entry.getValue().setFormat(left, right);
        }
    }

    @Override
    public void adjustVocalOffset(long timestamp) {
        for (Map.Entry<ChannelType, AudioSink> entry : this.sinks.entrySet()) {
            entry.getValue().adjustVocalOffset(timestamp);
        }
    }
}
