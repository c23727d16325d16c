/*
 * Accepts raw bytes and returns them as arrays of 16-bit samples.
 */
package app.audio2;

public interface PcmSource {
    int available(); // 可用样本数（短样本）

    void write(byte[] bytes);

    boolean readShorts(short[] buffer);
}
