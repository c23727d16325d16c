/*
 * Holds one process-wide audio delegate and routes every static query and listener call to it, so
 * the native wrappers and app code share the same device information. init stores the delegate and
 * calls onInit only when the delegate reports that it is not yet initialized, so init can be
 * called again with a delegate that is already prepared. Until init receives a non-null delegate,
 * each getter returns a fixed fallback (null, false, -1, an empty string or 0) and the listener
 * calls do nothing.
 */
package com.welrafen.kaudio;

import android.content.Context;

public class KAudio {

    public static interface HeadSetStateListener{
        public void onStateChanged(boolean isOn);
    }

    public static interface KAudioDelegate {
        public Context getAppContext();
        public void onInit();
        public boolean initialized();
        public boolean isUsbAudio();
        public int getDeviceType();
        public String getProductName();
        public int getPropertySampleRate();
        public int getPropertyFramesPerBuffer();
        public boolean isHeadSetOn();
        public void addHeadSetStateListener(HeadSetStateListener listener);
        public void removeHeadSetStateListener(HeadSetStateListener listener);
    }

    /**
     * Shared static state; init replaces it outright, and passing null clears it so later calls
     * fall back to the defaults.
     */
    private static KAudioDelegate audioDelegate = null;

    public static void init(KAudioDelegate delegate){
        audioDelegate = delegate;
        if (audioDelegate != null && !audioDelegate.initialized()) {
            audioDelegate.onInit();
        }
    }

    public static KAudioDelegate getKAudioDelegate() {
        return audioDelegate;
    }

    /**
     * Each native wrapper calls this from its static initializer; the JVM ignores repeated loads
     * of the same library name, so many classes can call it safely in any order. rpsl is always
     * loaded before KAudio.
     */
    public static void loadLibrary(){
        System.loadLibrary("rpsl");
        System.loadLibrary("KAudio");
    }

    public static Context getAppContext() {
        return audioDelegate != null ? audioDelegate.getAppContext() : null;
    }

    public static boolean isUsbAudio() {
        return audioDelegate != null ? audioDelegate.isUsbAudio() : false;
    }

    public static int getDeviceType() {
        return audioDelegate != null ? audioDelegate.getDeviceType() : -1;
    }

    public static String getProductName() {
        return audioDelegate != null ? audioDelegate.getProductName() : "";
    }

    public static boolean isHeadSetOn() {
        return audioDelegate != null ? audioDelegate.isHeadSetOn() : false;
    }

    public static int getPropertyFramesPerBuffer(){
        return audioDelegate != null ? audioDelegate.getPropertyFramesPerBuffer() : 0;
    }

    public static int getPropertySampleRate() {
        return audioDelegate != null ? audioDelegate.getPropertySampleRate() : 0;
    }

    public static void addHeadSetStateListener(HeadSetStateListener listener){
        if(audioDelegate != null){
            audioDelegate.addHeadSetStateListener(listener);
        }
    }

    public static void removeHeadSetStateListener(HeadSetStateListener listener){
        if(audioDelegate != null){
            audioDelegate.removeHeadSetStateListener(listener);
        }
    }
}
