/*
 * Exposes a native audio player to Java: loading the class loads the native libraries, and the
 * constructor registers the observer through setListener before any open. Controls report through
 * int codes, long times or floats. Several open overloads add a start time, a reverb path or
 * notify settings.
 */
package com.welrafen.kplayer;

import com.welrafen.kaudio.KAudio;

import java.net.HttpURLConnection;

public class KPlayer {

    static{
        KAudio.loadLibrary();
    }

    /**
     * setListener is native, so the observer is handed to the native player as part of
     * construction.
     */
    public KPlayer(KPlayerObs obs) {
        this.setListener(obs);
    }


    public native void setListener(KPlayerObs listener);

    public native int open(String inputPath);

    public native int open(HttpURLConnection conn);

    public native int openReverb(String reverbPath);

    public native int openReverb(String inputPath, String reverbPath, long nStartTime);

    public native int openReverbFrom(String inputPath, String reverbPath, long nStartTime, boolean needNotify, long nNotifyTime);

    public native int openFrom(String inputPath, long nStartTime);

    public native void play();

    public native void pause();

    public native void offset(long nOffset);

    public native void close();

    public native void release();

    public native int getKey();

    public native void setKey(int nKey);

    public native float getVolume();

    public native void setVolume(float fVol);

    public native void setAccompanyVolume(float fVol);

    public native void setReverbGain(float fGain);

    public native float getReverbGain();

    public native float getAccompanyVolume();

    public native long getStartTime();

    public native long getDuration();

    public native long getCurPos();

    public native boolean getIsRunning();

    public native long seek(long nTime);

    public native long getContentSize();
}
