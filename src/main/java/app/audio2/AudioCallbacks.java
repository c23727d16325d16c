package app.audio2;

import java.nio.ByteBuffer;

public interface AudioCallbacks extends TimeSource{
  /**
   * Marker listener types with no methods.
   */
  interface StartListener {
  }

  interface StopListener {
  }

  interface EndListener {
  }

  interface ErrorListener {
  }

  /**
   * 音频数据缓冲区回调
   */
  interface BufferListener {
    /**
     * @param buffer 数据缓冲区
     */
    void onBuffer(ByteBuffer buffer);
  }
}
