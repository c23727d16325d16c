/*
 * Loads the SmartVolume native library once, during class initialization, and declares two native
 * methods over WAV file paths and float volume values.
 */
package com.daldatia.smartvolume;

public class CMSmartVolume {
    static{
        System.loadLibrary("SmartVolume");
    }

    public native int CMProcessVolumeByFileWav(String fileName, String outFileName, float volumeGains, float targetVolume);

    public native int CMGetMaxAndAvgVolumeByFileWav(String fileName, float[] volumeLineAR, float[] volumeGains, float lineL, float lineR, float[] volumeDBs, float[] volumeDBAvgs, float targetVolume);
}
