package com.example.speex;

/**
 * Stands in for the Speex codec's JNI wrapper (not published). The native methods are declared
 * as the callers use them; the callers load the native library "Speex" themselves.
 */
public class Speex {
    public native int open(int compression);

    public native int getFrameSize();

    public native int encode(short[] samples, int offset, byte[] encoded, int size);

    public native int decode(byte[] encoded, short[] samples, int size);

    public native void close();
}
