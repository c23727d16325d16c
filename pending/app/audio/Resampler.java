/*
 * Converts 16-bit PCM whose rate is held in the inherited sink field to 44100 Hz before passing it
 * to the shared stream. Data already at 44100 Hz goes through unchanged.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

import tw.com.cmedia.xearbbaslib.SRCAPI;

public final class Resampler extends Logger2 {
    public final byte[] buffer = new byte[0x4000];
    public boolean initialized;

    @Override
    public void write(byte[] buffer, int offset, int length) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");

        int inputSampleRate = super.sink;
        int outputSampleRate = 44100;
        if (outputSampleRate != inputSampleRate) {
            // The converter is set up once, with the rate and channel count seen on the first
            // write that needs it.
            if (!initialized) {
                SRCAPI.Init(inputSampleRate, outputSampleRate, channels);
                initialized = true;
            }
            // Each frame is channels times 2 bytes, so 4096 stereo bytes give 4096 / 2 / 2 = 1024
            // frames.
            int inputFrames = length / channels / 2;
            int[] outputSamplesCount = new int[1];
            SRCAPI.Convert(buffer, this.buffer, inputFrames, outputSamplesCount);
            // Convert writes its output frame count into the one-element array, and the count is
            // turned back into bytes.
            length = outputSamplesCount[0] * channels * 2;
            buffer = this.buffer;
        }
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        SharedAudioStream stream = this.stream;
        if (stream != null) {
            stream.write(buffer, 0, length);
        }
    }
}
