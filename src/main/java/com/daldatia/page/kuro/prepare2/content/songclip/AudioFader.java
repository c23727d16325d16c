package com.daldatia.page.kuro.prepare2.content.songclip;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.kuro.karaoke.common.LyricSettingInfo;

import app.audio3.AudioMath;
import app.audio3.Utils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;

public final class AudioFader extends BasePresenter2 {

    public static final AudioFader INSTANCE = new AudioFader();

    /**
     * Scales 16-bit PCM samples by a linear ramp; for stereo the gain only changes on
     * even samples so both channels of a frame share it.
     */
    public static final void applyFade(AudioFader fader, ByteBuffer buffer, AudioMath.WavFormat format, boolean fadeOut) {
        ((Buffer) buffer).flip();
        ByteBuffer byteBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        int limit = shortBuffer.limit();
        float gain = 0.0F;
        for (int index = 0; index < limit; index++) {
            if (1 == format.channels || index % 2 == 0) {
                // Example, stereo fade-in with a limit of 4: gain is 0 for samples 0 and 1 and 0.5
                // for samples 2 and 3.
                float progress = index * 1.0F / limit;
                if (fadeOut) {
                    progress = 1 - progress;
                }
                gain = Utils.clampFloat(progress, 0.0F, 1.0F);
            }
            // The int cast truncates the scaled sample toward zero.
            shortBuffer.put(index, (short) (int) (shortBuffer.get(index) * gain));
        }
    }

    /**
     * Fades in the first and fades out the last 2 seconds of the PCM data after the 44-byte WAV header.
     */
    public final void applyFadeInOut(final FileChannel fileChannel, final AudioMath.WavFormat wavFormat) throws IOException {
        // The same length is used for head and tail, so with under 4 seconds of data the two fades
        // overlap.
        final long byteCount = this.durationToBytes(2000, wavFormat);
        final int len = (int) byteCount;
        FadeInLambda fadeIn = new FadeInLambda(wavFormat);
        final ByteBuffer headBuffer = ByteBuffer.allocate(len);
        fileChannel.position(44L);
        fileChannel.read(headBuffer);
        fadeIn.invoke(headBuffer);
        // Reset because the read advanced the position. Absolute puts leave the buffer at 0, so
        // exactly the bytes read are written back.
        fileChannel.position(44L);
        fileChannel.write(headBuffer);

        // 44 is the WAV header size; the tail starts 2 seconds before the end of the data.
        final long tailPosition = wavFormat.dataSize + 44 - byteCount;
        FadeOutLambda fadeOut = new FadeOutLambda(wavFormat);
        final ByteBuffer tailBuffer = ByteBuffer.allocate(len);
        fileChannel.position(tailPosition);
        fileChannel.read(tailBuffer);
        fadeOut.invoke(tailBuffer);
        fileChannel.position(tailPosition);
        fileChannel.write(tailBuffer);
    }

    /**
     * Appends zero bytes until the channel reaches {@code endSize}.
     */
    public final void padToLength(FileChannel fileChannel, long endSize) throws IOException {
        // A channel already at or past endSize is neither written to nor truncated.
        if (endSize - fileChannel.size() <= 0L) {
            return;
        }
        fileChannel.position(fileChannel.size());

        ByteBuffer zeros = ByteBuffer.allocateDirect(8192);
        while (fileChannel.position() < endSize) {
            long nextPosition = fileChannel.position() + zeros.limit();
            if (nextPosition > endSize) {
                ((Buffer) zeros).limit(zeros.limit() - (int) (nextPosition - endSize));
            }
            fileChannel.write(zeros);
            ((Buffer) zeros).clear();
        }
    }

    /**
     * Converts milliseconds to a byte count aligned to whole 16-bit frames.
     */
    public final long durationToBytes(int durationMs, AudioMath.WavFormat format) {
        long byteCount = AudioMath.durationUsToBytes(durationMs * 1000L, format.sampleRateHz, format.channels);
        long frameSize = format.channels * 2;
        // Rounds down to whole frames so stereo samples stay paired. For example, 10 bytes with
        // 4-byte stereo frames becomes 8.
        return byteCount / frameSize * frameSize;
    }

    /**
     * Whether a take's line settings may stand for the clip it was sung on: settings with no
     * lines or a take without a clip pass; otherwise at least one line setting must start inside
     * the clip's time range.
     */
    public final boolean isValidNormalSongChorusLyricSettingInfo(LyricSettingInfo info, SongClip clip) {
        if (info == null || info.isEmpty() || clip == null) {
            return true;
        }
        for (Float time : info.getAllSettings().keySet()) {
            if (time >= clip.getRangeStartTime() && time <= clip.getRangeEndTime()) {
                return true;
            }
        }
        return false;
    }
}
