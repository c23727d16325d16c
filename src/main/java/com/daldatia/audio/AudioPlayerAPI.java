/*
 * Declares the Java entry points of the native library audio-lib; every method is static and
 * native, so all behavior lives in that library. The calls fall into groups for global setup,
 * recording tracks, PCM playback and mix tracks, transport control, and per-track settings such as
 * key shift, mute, volume, EQ and effect, each addressed by an int track handle.
 */
package com.daldatia.audio;

import java.nio.ByteBuffer;

public class AudioPlayerAPI {
    static {
        // If loading fails, the first access to the class throws UnsatisfiedLinkError, and later
        // accesses fail with NoClassDefFoundError.
        System.loadLibrary("audio-lib");
    }

    public static native int Init(int bufferFrames);

    public static native void addFlags(int flags);

    public static native void clearFlags(int flags);

    public static native int GetMinBufferSizeR();

    public static native int GetMinBufferSizeW();



    /**
     * Array parameters such as pRecorderTrack let native code write values back into the caller's
     * array, because arrays are passed by reference.
     */
    public static native int CreateVocalTrackRecorder(int bufferFrames, boolean fullDuplex, boolean out, int[] pRecorderTrack);

    public static native int EnableTrack(int trackHandle, boolean enable);

    public static native int ReadDirect(int trackHandle, ByteBuffer buffer, int sampleFrames);

    public static native int ReadPCM(int trackHandle, short[] buffer, int sampleFrames);



    public static native int CreateMusicTrackPCM(int channelCount, int sampleRate, int durationMs, int[] pPlayerTrack);

    public static native int CreateOutMixTrackPCM(int channelCount, int sampleRate, int durationMs, int[] pOutMixTrack);

    public static native int CreateVocalTrackPCM(int channelCount, int sampleRate, int durationMs, int[] pVocalTrack);

    public static native int Play();

    public static native int Pause();

    public static native int Stop();

    public static native int SetMusicKeyShift(int semitones, int musicTrackHandle);

    public static native int GetMusicKeyShift(int musicTrackHandle, int[] keyShift);

    public static native int SetMute(int trackHandle, boolean mute);

    public static native int GetMute(int trackHandle, boolean[] pMuted);

    public static native int SetVolume(int trackHandle, float volume);

    public static native int GetVolume(int trackHandle, float[] pVolume);

    public static native int SetTrackPCM(int channel, int offsetMs, int trackHandle);

    public static native int WriteDirect(int trackHandle, ByteBuffer inputBuf, int sampleFrameCount);

    public static native int WritePCM(int trackHandle, short[] data, int len);

    public static native int SetVocalEQ(int vocalEQId, int trackHandle);

    public static native int GetVocalEQ(int trackHandle, int[] vocalEQ);

    public static native int SetVocalEffect(int vocalEffectId, int trackHandle);

    public static native int GetVocalEffect(int trackHandle, int[] vocalEffectId);

    public static native int SetMonitor(boolean start);

    public static native int GetMonitor(boolean[] pMonitor);
}
