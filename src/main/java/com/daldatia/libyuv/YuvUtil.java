/*
 * Java bindings to native code in the yuv library: a static MP4 processing entry, a static release
 * call, and an instance call that reads separate Y, U and V plane buffers into one output byte
 * array.
 */
package com.daldatia.libyuv;

import java.nio.ByteBuffer;

public class YuvUtil {
    static {
        // Runs once when the class is first used; if the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be initialised.
        System.loadLibrary("yuv");
    }

    public static native int processMP4(String input,String output);
    public static native void release();

    /**
     * Each plane comes with its own row stride, pixel stride and offset, so planes whose samples
     * are not tightly packed can be read; crop and output sizes are given apart from the source
     * width and height.
     */
    public native void processYUV(byte[] output,
                                         ByteBuffer ySrc, int yRowStrideIn, int yPixelStrideIn,
                                         int yOffsetIn,
                                         ByteBuffer uSrc, int uRowStrideIn, int uPixelStrideIn,
                                         int uOffsetIn,
                                         ByteBuffer vSrc, int vRowStrideIn, int vPixelStrideIn,
                                         int vOffsetIn,
                                         int width, int height,
                                         int isNeedMirror,
                                         int cropLeft, int cropTop, int cropWidth,
                                         int cropHeight,
                                         int outWidth, int outHeight);

}
