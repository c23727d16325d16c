/*
 * An output stage that opens no device. For each frame it takes the second sample of every pair
 * and writes it twice into a little-endian direct buffer, then hands the buffer to the listener.
 * The buffer is reused until the frame capacity changes.
 */
package app.audio2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * 取每对采样中的第二个采样，复制到左右两个声道后输出
 */
public final class StereoConverter extends BasePlayer {
  public final AudioCallbacks.BufferListener listener;
  public ByteBuffer outBuffer;

  @Override
  public int openDevice() {
    return 0;
  }

  @Override
  public boolean isVolumeScaled() {
    return false;
  }

  @Override
  public void writeFrame(PcmBuffer2 frame) {
    if (frame == null) return;
    boolean resize = outBuffer == null
            || outBuffer.capacity() != frame.capacity * 2;
    if (resize) {
      outBuffer = ByteBuffer.allocateDirect(frame.capacity * 2);
      if (outBuffer != null) {
        outBuffer.order(ByteOrder.LITTLE_ENDIAN);
      }
    }
    if (outBuffer != null) {
      ((Buffer) outBuffer).clear();
      // The short view keeps its own position, so outBuffer reaches the listener with position 0
      // and limit equal to its capacity.
      ShortBuffer sb = outBuffer.asShortBuffer();
      for (int i = 0, len = frame.capacity / 2; i < len; i++) {
        short sample = frame.samples[i * 2 + 1];
        sb.put(sample);
        sb.put(sample);
      }
      listener.onBuffer(outBuffer);
    }
  }

  public StereoConverter(AudioCallbacks.BufferListener listener) {
    this.listener = listener;
  }
}
