/*
 * Plays audio pulled from a listener. Each pass of call() clears a direct buffer and lets
 * bufferListener fill it. It then writes buffer.position() bytes to a native music track and
 * sleeps 1 ms. Pause and resume disable and enable that track. prepare2 creates the track from
 * sampleRate and channels and sets bufferSize from the native minimum. onStopped snapshots the
 * track's settings into one-element caches, so the getters still answer after the track stops.
 */
package app.audio2;

import app.audio3.Logger2;

import com.daldatia.audio.AudioPlayerAPI;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

/**
 * 从回调获取数据并直接写入原生音轨播放的播放器
 */
public final class InfinitePlayer extends WorkerTask implements PcmProcessor {
  /**
   * One-element array so the native create call can write the handle out; it stays 0 until
   * prepare2.
   */
  public final int[] trackHandle = new int[]{0};
  /**
   * Allocated on the first getBuffer with the bufferSize at that moment; later changes to
   * bufferSize do not resize it.
   */
  public final Lazy bufferHolder;
  public final ReentrantLock lock = new ReentrantLock();
  public final Condition dataReady = lock.newCondition();
  public final float[] volumeCache = {1f};
  public final int[] keyShiftCache = {0};
  public final int[] vocalEffectCache = {0};
  public final int[] vocalEqCache = {0};
  /**
   * Defaults used until setBackgroundAccompanimentInfo or prepare2 change them.
   */
  public int bufferSize=512,sampleRate=44100,channels=1;
  /**
   * When set, clearPauseFlag calls pause2 as the worker loop starts.
   */
  public boolean needsReset;
  public AudioCallbacks.BufferListener bufferListener;

  //region Settings
  @Override
  public int setVolume(float volume) {
    return AudioPlayerAPI.SetVolume(getTrack(), volume);
  }

  @Override
  public long getCurrentPosition() {
    return 0;
  }

  @Override
  public long getDuration() {
    return 0;
  }

  @Override
  public int setTempo(int tempo) {
    return 0;
  }

  @Override
  public int setKeyShift(int keyShift) {
    return AudioPlayerAPI.SetMusicKeyShift(getTrack(), keyShift);
  }

  @Override
  public int setLoopRange(long loopStart, long loopEnd) {
    return 0;
  }
  //endregion

  //region Worker Interfaces
  @Override
  public Integer call() throws InterruptedException {
    clearPauseFlag();
    for (; ; ) {
      lock.lock();
      try {
        while (isPaused()) {
          if (isPaused() && !paused) {
            requestPause();
          }
          dataReady.await();
        }
      } finally {
        lock.unlock();
      }
      if (!isPlaying()) return 0;
      ByteBuffer buffer = getBuffer();
      // clear() resets position to 0. With no listener, or a listener that does not advance the
      // position, WriteDirect is asked for 0 bytes.
      buffer.clear();
      if (bufferListener != null) {
        bufferListener.onBuffer(buffer);
      }
      AudioPlayerAPI.WriteDirect(trackHandle[0], buffer, buffer.position());
      // Yields for 1 ms between writes so the loop does not spin.
      Thread.sleep(1);
    }
  }

  @Override
  public void requestPause() {
    paused = true;
    AudioPlayerAPI.EnableTrack(trackHandle[0], false);
  }

  @Override
  public void clearPauseFlag() {
    paused = false;
    if (needsReset) pause2();
  }

  @Override
  public void requestResume() {
    paused = false;
    AudioPlayerAPI.EnableTrack(trackHandle[0], true);
  }

  @Override
  public void wakeWorker() {
    lock.lock();
    try {
      dataReady.signalAll();
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void onStopped() {
    // Keeps the last native values so getVolume and getKeyShift can return them once stopped.
    AudioPlayerAPI.GetVolume(trackHandle[0], volumeCache);
    AudioPlayerAPI.GetVocalEffect(trackHandle[0], vocalEffectCache);
    AudioPlayerAPI.GetMusicKeyShift(trackHandle[0], keyShiftCache);
    AudioPlayerAPI.GetVocalEQ(trackHandle[0], vocalEqCache);
  }

  @Override
  public int prepare2() {
    AudioPlayerAPI.CreateMusicTrackPCM(this.sampleRate, this.channels, 3, trackHandle);
    // Replaces the default 512 before the lazy buffer is first allocated, so call this before
    // getBuffer.
    bufferSize = AudioPlayerAPI.GetMinBufferSizeW();
    super.prepare2();
    return 0;
  }
  //endregion

  @Override
  public float getVolume() {
    // Reads the live track value unless stopped; otherwise it returns the cache, which starts at
    // 1.0.
    if (!isStopped()) {
      AudioPlayerAPI.GetVolume(getTrack(), volumeCache);
    }
    return volumeCache[0];
  }

  @Override
  public int getKeyShift() {
    if (!isStopped()) {
      AudioPlayerAPI.GetMusicKeyShift(getTrack(), keyShiftCache);
    }
    return keyShiftCache[0];
  }

  public final ByteBuffer getBuffer() {
    return (ByteBuffer) bufferHolder.getValue();
  }

  public final int getTrack() {
    return trackHandle[0];
  }

  public final int setBackgroundAccompanimentInfo(int sampleRateInHz, int channels) {
    // Only 1 or 2 channels pass, so channels 3 gives -1. An unlisted rate gives -2, for example
    // 44000, while 44100 passes. On success the result of SetTrackPCM is returned.
    if (!(1 <= channels && channels < 3)) {
      Logger2.logError(tag, "setBackgroundAccompanimentInfo error channels: " + channels);
      return -1;
    }
    if (!ArraysKt.contains(new Integer[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350}, sampleRateInHz)) {
      Logger2.logError(tag, "setBackgroundAccompanimentInfo error sampleRate: " + sampleRateInHz);
      return -2;
    }
    this.channels = channels;
    this.sampleRate = sampleRateInHz;
    return AudioPlayerAPI.SetTrackPCM(trackHandle[0], this.sampleRate, this.channels);
  }

  {
    bufferHolder = LazyKt.lazy(new Function0() {
      @Override
      public Object invoke() {
        return ByteBuffer.allocateDirect(bufferSize);
      }
    });
  }
}
