/*
 * Wraps a native player that opens a recording together with an accompaniment path and a reverb
 * path and sets their volumes separately; the native libraries are loaded when the class loads.
 */
package com.welrafen.krecplayer;

import com.welrafen.kaudio.KAudio;

public class KRecPlayer {

    /**
     * Four status codes numbered 0 to 3, from closed through seeking.
     */
    public static final int STATUS_CLOSED = 0;
    public static final int STATUS_OPENED = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_SEEKING = 3;

    static{
        KAudio.loadLibrary();
    }

    public native void setListener(KRecRlayerObs listener);
    public native void setKey(int iKey);
    public native int getKey();
    public native void setSysVolume(float fVolume);
    public native void setAccompVolume(float fVolume);
    public native void setRecordVolume(float fVolume);
    public native void setReverbGain(float fGain);
    public native int open(String path, String acmpPath, String reverbPath);
    public native int open(String path, String acmpPath, String reverbPath,float startTime);
    public native float getPostion();
    public native float getRecordVolume();
    public native float getAccompVolume();
    public native float getReverbGain();
    public native void close();
    public native void play();
    public native void pause();
    /**
     * Positions and duration come back as float, while seek takes and returns a long, so callers
     * convert between the two.
     */
    public native long seek(long time);
    public native void release();
    public native float getDuration();
    public native float getRealStartTime();
}
