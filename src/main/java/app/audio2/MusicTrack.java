/*
 * Plays PCM through a native AudioPlayerAPI track, addressed by the handle that createTrack writes
 * into trackHandle. Single-element arrays serve as out parameters for the native getters and also
 * cache the last values. Getters query the native side only while the player is not stopped, and
 * onStopped takes a final snapshot so the cached values answer afterwards. VocalTrack overrides
 * only createTrack to pick a different native track kind.
 */
package app.audio2;

import com.daldatia.audio.AudioPlayerAPI;

public class MusicTrack extends BasePlayer {

    public int[] trackHandle = {0};

    public float[] volumeOut = {1.0F};
    public int[] keyShiftOut = {0};
    public int[] vocalEffectOut = {0};
    public int[] vocalEqOut = {0};

    @Override
    public final int openDevice() {
        // The decoder buffer size is half of GetMinBufferSizeW, and is set only when a decoder is
        // attached.
        int code = createTrack(sampleRate, channelCount, 3, trackHandle);
        if (null != decoder) {
            decoder.setBufferSize(AudioPlayerAPI.GetMinBufferSizeW() / 2);
        }
        return code;
    }

    /**
     * Overridable factory; the native call fills trackHandle[0] with the handle every other method
     * uses.
     */
    public int createTrack(int sampleRate, int channelCount, int bitsFlag, int[] trackHandle) {
        return AudioPlayerAPI.CreateMusicTrackPCM(sampleRate, channelCount, bitsFlag, trackHandle);
    }

    /**
     * volumeOut is not updated here, so while stopped getVolume returns the value captured by
     * onStopped.
     */
    @Override
    public int setVolume(float v) {
        return AudioPlayerAPI.SetVolume(trackHandle[0], v);
    }

    @Override
    public int setKeyShift(int keyShift) {
        return AudioPlayerAPI.SetMusicKeyShift(trackHandle[0], keyShift);
    }

    @Override
    public int setEqualizer(int level) {
        vocalEqOut[0] = level;
        return AudioPlayerAPI.SetVocalEQ(trackHandle[0], level);
    }

    @Override
    public int setReverb(int level) {
        vocalEffectOut[0] = level;
        return AudioPlayerAPI.SetVocalEffect(trackHandle[0], level);
    }

    @Override
    public int getEqualizer() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVocalEQ(trackHandle[0], vocalEqOut);
        }
        return vocalEqOut[0];
    }

    @Override
    public int getReverb() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVocalEffect(trackHandle[0], vocalEffectOut);
        }
        return vocalEffectOut[0];
    }

    @Override
    public float getVolume() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVolume(trackHandle[0], volumeOut);
        }
        return volumeOut[0];
    }

    /**
     * Resets positionTimestamp to -1 and snapshots volume, effect, key shift and EQ from the
     * native track.
     */
    @Override
    public void onStopped() {
        positionTimestamp = -1L;
        AudioPlayerAPI.GetVolume(trackHandle[0], volumeOut);
        AudioPlayerAPI.GetVocalEffect(trackHandle[0], vocalEffectOut);
        AudioPlayerAPI.GetMusicKeyShift(trackHandle[0], keyShiftOut);
        AudioPlayerAPI.GetVocalEQ(trackHandle[0], vocalEqOut);
    }

    @Override
    public int getKeyShift() {
        if (!isStopped()) {
            AudioPlayerAPI.GetMusicKeyShift(trackHandle[0], keyShiftOut);
        }
        return keyShiftOut[0];
    }

    @Override
    public boolean isVolumeScaled() {
        return false;
    }

    @Override
    public int getBufferMsHint() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVocalEQ(trackHandle[0], vocalEqOut);
        }
        return vocalEqOut[0];
    }

    @Override
    public int getTailMs() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVocalEffect(trackHandle[0], vocalEffectOut);
        }
        return vocalEffectOut[0];
    }

    @Override
    public void writeFrame(PcmBuffer2 pcm2) {
        // Writes pcm2.capacity samples from the buffer to the native track.
        AudioPlayerAPI.WritePCM(trackHandle[0], pcm2.samples, pcm2.capacity);
    }

    @Override
    public int getPaddingFrames(int bufferMs) {
        return AudioPlayerAPI.SetVocalEQ(trackHandle[0], bufferMs);
    }

    @Override
    public int getSeekOffset(int tailMs) {
        return AudioPlayerAPI.SetVocalEffect(trackHandle[0], tailMs);
    }
}
