/*
 * Decodes a media file and feeds the frames to consumers. open picks an engine by flags and
 * registers this player as the engine's config listener. That registration lets onConfigured
 * forward media info to mediaListeners. The inherited call() loop pulls frames through
 * obtainBuffer, which delegates to engine.prepareFrame, and fans them out. seek and obtainBuffer
 * synchronize on this player, so the engine is never read and repositioned at once.
 */
package app.audio2;

import app.audio3.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 对外暴露出的媒体文件播放库
 * <p>
 * 初始化：
 * {@link StreamPlayer#open(String, int, int)}
 * {@link StreamPlayer#addConsumer(FrameConsumer)}
 * 控制：
 * {@link StreamPlayer#seek(long)}
 */
public final class StreamPlayer extends BufferDispatcher<PcmBuffer2> implements DecoderControl, DecoderControl.ConfigListener {

  public MediaEngine engine;
  /**
   * leftVolume keeps the last setBufferSize value and rightVolume the last setEncoding value, and
   * open() reapplies them; 0 means unset.
   */
  public int leftVolume = 0, rightVolume = 0;
  /**
   * The flags of the current engine; opening with different flags replaces the engine.
   */
  public int mode;

  @Override
  public void setBufferSize(int size) {
    leftVolume = size;
    if (engine != null) {
      engine.bufferSize = size;
    }
  }

  @Override
  public void setEncoding(int encoding) {
    rightVolume = encoding;
    if (engine != null) {
      engine.encoding = encoding;
    }
  }

  @Override
  public int prepare2() {
    // Forgets both remembered values and rewinds the engine to 0.
    leftVolume = rightVolume = 0;
    if (engine != null) {
      engine.seekTo(0);
    }
    super.prepare2();
    return 0;
  }

  @Override
  public void release2() {
    super.release2();
    if (engine != null) {
      // Unregisters before closing so the closed engine keeps no reference to this player.
      List<ConfigListener> listeners = engine.listeners;
      if (listeners.contains(this)) {
        listeners.remove(this);
      }
      engine.close();
      engine = null;
    }
  }

  @Override
  public Object obtainBuffer() throws IOException {
    synchronized (this) {
      return engine.prepareFrame();
    }
  }

  public List<ConfigListener> mediaListeners;
  @Override
  public void onConfigured(int sampleRateInHz, int channelCount, long durationUs) {
    Logger2.logDebug(tag, "onMediaInfo() called with: "
            + "sampleRateInHz = [" + sampleRateInHz + "], channels = [" + channelCount + "], "
            + "durationUs = [" + durationUs + "]");
    // With no media listeners registered, the info is only logged.
    if (mediaListeners==null)return;
    for (ConfigListener it : mediaListeners) {
      it.onConfigured(sampleRateInHz, channelCount, durationUs);
    }
  }

  public void addMediaListener(ConfigListener listener) {
    if (mediaListeners == null) {
      mediaListeners = new ArrayList<>();
    }
    if (!mediaListeners.contains(listener)) {
      mediaListeners.add(listener);
    }
  }

  /**
   * 清空缓冲队列并跳转
   *
   * @param timeUs position in time
   * @return 未打开媒体时返回 -1
   */
  public long seek(long timeUs) {
    if (engine != null) {
      synchronized (this) {
        flushQueues();
        return engine.seekTo(timeUs);
      }
    }
    return -1;
  }

  /**
   * 打开媒体文件并初始化播放资源
   *
   * @param mediaPath  文件路径
   * @param flags 解码方式，0 与 1 之外使用另一种解码引擎
   * @param channelCount 通道数
   */
  public void open(String mediaPath, int flags, int channelCount) {
    // The engine is rebuilt when flags change, even between 0 and 1, which both use WavFileReader.
    if (mode != flags || engine==null) {
      mode = flags;
      if (engine != null) {
        engine.listeners.remove(this);
        engine.close();
      }
      if (flags != 0 && flags != 1) {
        engine = new MediaCodecDecoder();
      } else {
        engine = new WavFileReader();
      }
      if (engine.listeners==null){
        engine.listeners = new ArrayList<>();
      }
      List<ConfigListener> listeners = engine.listeners;
      if (!listeners.contains(this)) {
        listeners.add(this);
      }
    }
    engine.channelCount = channelCount;
    engine.sourcePath = mediaPath;
    engine.setSource(mediaPath);
    // Encoding falls back to bufferState only when no encoding has been set (0).
    if (engine.encoding == 0) engine.encoding = engine.bufferState;
    List<ConfigListener> listeners = engine.listeners;
    if (listeners != null) {
      for (ConfigListener it : listeners) {
        // Passes bufferState as the channel count and lastPositionUs as the duration, and reaches
        // this player, which relays to mediaListeners.
        it.onConfigured(engine.sampleRate, engine.bufferState, engine.lastPositionUs);
      }
    }
    // Remembered values are pushed into the new engine after the source is set.
    if (leftVolume != 0) setBufferSize(leftVolume);
    if (rightVolume != 0) setEncoding(rightVolume);
  }
}
