/*
 * Streams one sound effect at a time into audio buffers on request and reports playback state. All
 * state is static and shared: currentEffect holds the playing effect and its open stream,
 * sampleBuffer is a reusable read array, stateHolder publishes the current PlaybackState and
 * listener hears of completion. Each onBuffer call stamps the effect on its first pass and copies
 * the next chunk into the caller's buffer. At end of stream it closes the stream, clears the state
 * and notifies.
 */
package app.soundeffect;

import app.audio2.AudioCallbacks;

import app.audio3.AudioMath;
import app.audio3.LazyLiveData;
import app.audio3.Logger2;

import kotlin.ResultKt;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class InteractiveSoundEffectManager implements AudioCallbacks.BufferListener {
    public static PlaybackState currentEffect;

    public static PlaybackListener listener;
    public static byte[] sampleBuffer;

    public static final InteractiveSoundEffectManager INSTANCE = new InteractiveSoundEffectManager();
    public static final LazyLiveData<PlaybackState> stateHolder = new LazyLiveData<>();

    /**
     * Each entry pairs a type code, 2 for the EffectType entries and 1 for the Recreational ones,
     * with a display-name string resource and a WAV path under interactive_sound_effect/.
     */
    public enum SoundEffectType {
        EffectType01(2, R.string.interactive_sound_effect_01, "interactive_sound_effect/01.wav"),
        EffectType02(2, R.string.interactive_sound_effect_02, "interactive_sound_effect/02.wav"),
        EffectType03(2, R.string.interactive_sound_effect_03, "interactive_sound_effect/03.wav"),
        EffectType04(2, R.string.interactive_sound_effect_04, "interactive_sound_effect/04.wav"),
        EffectType05(2, R.string.interactive_sound_effect_11, "interactive_sound_effect/05.wav"),
        EffectType06(2, R.string.interactive_sound_effect_12, "interactive_sound_effect/06.wav"),
        EffectType07(2, R.string.interactive_sound_effect_13, "interactive_sound_effect/07.wav"),
        EffectType08(2, R.string.interactive_sound_effect_14, "interactive_sound_effect/08.wav"),
        Recreational01(1, R.string.recreational_sound_effect_01, "interactive_sound_effect/recreational01.wav"),
        Recreational02(1, R.string.recreational_sound_effect_02, "interactive_sound_effect/recreational02.wav"),
        Recreational03(1, R.string.recreational_sound_effect_03, "interactive_sound_effect/recreational03.wav"),
        Recreational04(1, R.string.recreational_sound_effect_04, "interactive_sound_effect/recreational04.wav"),
        Recreational05(1, R.string.recreational_sound_effect_05, "interactive_sound_effect/recreational05.wav"),
        Recreational06(1, R.string.recreational_sound_effect_06, "interactive_sound_effect/recreational06.wav"),
        Recreational07(1, R.string.recreational_sound_effect_07, "interactive_sound_effect/recreational07.wav"),
        Recreational08(1, R.string.recreational_sound_effect_08, "interactive_sound_effect/recreational08.wav");

        private final int nameResId;
        private final String path;
        private final int type;

        SoundEffectType(int type, int nameResId, String path) {
            this.type = type;
            this.nameResId = nameResId;
            this.path = path;
        }

        public final int getNameResId() {
            return nameResId;
        }

        public final String getPath() {
            return path;
        }

        public final int getType() {
            return type;
        }
    }

    /**
     * Mutable per-effect progress: bytesRead grows with each chunk copied, and timestamp stays
     * null until the first onBuffer call sees this state.
     */
    public static final class PlaybackState {
        public final SoundEffectType effectType;
        public InputStream stream;
        public long bytesRead;
        public AudioMath.WavFormat source;
        public Long timestamp;

        public PlaybackState(SoundEffectType effectType) {
            Intrinsics.checkNotNullParameter(effectType, "effectType");
            this.effectType = effectType;
        }
    }

    public interface PlaybackListener {
        void onFinished();

        void onStopped();
    }


    // Fills the buffer with the next chunk of the current effect; at end of stream the effect is released.
    @Override
    public void onBuffer(ByteBuffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");

        PlaybackState current = currentEffect;
        // A null timestamp marks the first callback for this effect, so the stamp and the state
        // publication happen once per effect.
        if (current != null && current.timestamp == null) {
            // Milliseconds times 1000, e.g. 1500 ms becomes 1500000; precision stays at
            // milliseconds.
            current.timestamp = System.currentTimeMillis() * 1000;
            stateHolder.setValue(currentEffect);
        }
        PlaybackState state = currentEffect;
        if (state != null) {
            InputStream input = state.stream;
            if (input != null) {
                try {
                    int capacity = buffer.capacity();
                    byte[] data = sampleBuffer;
                    // The array only grows: with capacity 4096 and a 2048-byte array it is
                    // replaced, while a later capacity of 1024 reuses the 4096-byte one.
                    if (data == null || capacity > data.length) {
                        sampleBuffer = new byte[capacity];
                    }
                    byte[] buffer2 = sampleBuffer;
                    Intrinsics.checkNotNull(buffer2);
                    // Reads up to the buffer's full capacity rather than its remaining space, so
                    // the caller's buffer must have that much room; otherwise put throws
                    // BufferOverflowException, which the catch below logs.
                    int read = input.read(buffer2, 0, capacity);
                    if (-1 != read) {
                        buffer.put(sampleBuffer, 0, read);
                        PlaybackState playbackState = currentEffect;
                        Intrinsics.checkNotNull(playbackState);
                        PlaybackState more = playbackState;
                        // Counts only the bytes actually copied, e.g. a 512-byte read from a
                        // 4096-byte request adds 512.
                        more.bytesRead += read;
                    } else {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logDebug("InteractiveSoundEffectManager", "inputStream reach end");
                        }
                        PlaybackState playbackState = currentEffect;
                        if (playbackState != null) {
                            InputStream stream = playbackState.stream;
                            if (stream != null) {
                                // If close throws, the failure is wrapped and discarded and stream
                                // keeps its reference; the effect is still cleared below.
                                try {
                                    stream.close();
                                    playbackState.stream = null;
                                } catch (Throwable th) {
                                    ResultKt.createFailure(th);
                                }
                            }
                        }
                        // State is cleared and null is published before onFinished, so the
                        // listener already sees no current effect.
                        currentEffect = null;
                        stateHolder.setValue(null);
                        PlaybackListener listener = InteractiveSoundEffectManager.listener;
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                } catch (Exception e) {
                    // Read errors are only logged; currentEffect and its stream stay in place, so
                    // the next callback reads again.
                    Logger2.logErrorWithThrowable("InteractiveSoundEffectManager", "inputStream error", e);
                }
            }
        }
    }

    /**
     * Does nothing when no effect is set. Unlike end of stream, it leaves stateHolder's last value
     * in place and does not call the listener.
     */
    public final void stop() {
        PlaybackState state = currentEffect;
        if (state != null) {
            InputStream input = state.stream;
            if (input != null) {
                try {
                    input.close();
                    state.stream = null;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            currentEffect = null;
        }
    }
}
