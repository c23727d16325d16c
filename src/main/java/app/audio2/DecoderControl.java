/*
 * Decoder settings, plus a callback for sample rate, channels and duration.
 */
package app.audio2;

public interface DecoderControl {
    void setBufferSize(int i);

    void setEncoding(int format);

    interface ConfigListener {
        void onConfigured(int i, int i2, long j);
    }
}
