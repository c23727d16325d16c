/*
 * Records vocals through a native AudioPlayerAPI recorder identified by handle[0]. Setters store
 * each value in a single-element cache array before passing it to the native side. Getters read
 * from the native side only while not stopped, and onStopped snapshots every cached value so they
 * still answer once stopped.
 */
package app.audio2;

import com.daldatia.audio.AudioPlayerAPI;

public final class VocalRecorder extends BaseRecorder {

    public int[] handle = {0};

    public float[] volumeOut = {1.0F};
    public int[] vocalEffectOut = {0};
    public int[] vocalEqOut = {0};
    public boolean[] monitorOut = {false};
    public boolean[] muteOut = {false};

    @Override
    public void fillFrame(PcmBuffer2 pcm2) {
        // Fills pcm2.capacity samples of the buffer from the native recorder.
        AudioPlayerAPI.ReadPCM(handle[0], pcm2.samples, pcm2.capacity);
    }

    @Override
    public int openSource() {
        // The current monitorOut value sets the recorder's initial monitor state, so setMuted
        // called before opening takes effect here; bufferSize becomes half of GetMinBufferSizeR.
        int code = AudioPlayerAPI.CreateVocalTrackRecorder(channelCount, monitorOut[0], true, handle);
        bufferSize = AudioPlayerAPI.GetMinBufferSizeR() / 2;
        return code;
    }

    @Override
    public int setEqualizer(int frameSize) {
        vocalEqOut[0] = frameSize;
        return AudioPlayerAPI.SetVocalEQ(handle[0], frameSize);
    }

    @Override
    public int setReverb(int params) {
        vocalEffectOut[0] = params;
        return AudioPlayerAPI.SetVocalEffect(handle[0], params);
    }

    @Override
    public int setMuted(boolean muted) {
        monitorOut[0] = muted;
        // The value is cached in monitorOut and passed to SetMonitor, which takes no handle.
        return AudioPlayerAPI.SetMonitor(muted);
    }

    @Override
    public int setVolume(float volume) {
        volumeOut[0] = volume;
        return AudioPlayerAPI.SetVolume(handle[0], volume);
    }

    @Override
    public int setAutoGain(boolean autoGain) {
        muteOut[0] = autoGain;
        // The value is cached in muteOut and passed to SetMute for this handle.
        return AudioPlayerAPI.SetMute(handle[0], autoGain);
    }

    @Override
    public float getVolume() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVolume(handle[0], volumeOut);
        }
        return volumeOut[0];
    }

    @Override
    public void onStopped() {
        baseTimestamp = -1;
        AudioPlayerAPI.GetVolume(handle[0], volumeOut);
        AudioPlayerAPI.GetVocalEffect(handle[0], vocalEffectOut);
        AudioPlayerAPI.GetVocalEQ(handle[0], vocalEqOut);
        AudioPlayerAPI.GetMonitor(monitorOut);
        AudioPlayerAPI.GetMute(handle[0], muteOut);
    }

    @Override
    public int getEqualizer() {
        if (!isStopped()) {
            // getEqualizer, getReverb, isMuted and isRecording return the vocal EQ, vocal effect,
            // monitor and mute respectively.
            AudioPlayerAPI.GetVocalEQ(handle[0], vocalEqOut);
        }
        return vocalEqOut[0];
    }

    @Override
    public int getReverb() {
        if (!isStopped()) {
            AudioPlayerAPI.GetVocalEffect(handle[0], vocalEffectOut);
        }
        return vocalEffectOut[0];
    }

    @Override
    public boolean isMuted() {
        if (!isStopped()) {
            AudioPlayerAPI.GetMonitor(monitorOut);
        }
        return monitorOut[0];
    }

    @Override
    public boolean isRecording() {
        if (!isStopped()) {
            AudioPlayerAPI.GetMute(handle[0], muteOut);
        }
        return muteOut[0];
    }
}
