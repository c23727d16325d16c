/*
 * Captures the native output mix at a fixed 24000 Hz in stereo. Each pass of call() clears a
 * direct buffer, reads bufferSize bytes into it from the out-mix track, hands it to bufferListener
 * and sleeps 1 ms. prepare2 creates the track and scales bufferSize. The buffer is allocated
 * lazily, so prepare2 must come before the first getBuffer. availableCount and capacity report the
 * channel count and the sample rate.
 */
package app.audio2;

import com.daldatia.audio.AudioPlayerAPI;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class OutMixRecorder extends WorkerTask implements BufferStats {
  public final int sampleRate = 24000;
  public final int channels = 2;

  public final int[] trackHandle = new int[]{0};
  public final Lazy bufferHolder;
  public final ReentrantLock lock = new ReentrantLock();
  public final Condition dataReady = lock.newCondition();
  public int bufferSize=512;
  public AudioCallbacks.BufferListener bufferListener;

  /**
   * @return 音轨的通道数
   */
  @Override
  public int availableCount() {
    // Answers availableCount with the channel count, which is always 2.
    return channels;
  }

  @Override
  public int capacity() {
    return sampleRate;
  }

  //region Worker Interfaces
  @Override
  public Integer call() throws InterruptedException {
    // Clears the flag directly, with no native call, unlike InfinitePlayer, which also toggles its
    // track.
    paused = false;
    for (; ; ) {
      lock.lock();
      try {
        while (isPaused()) {
          if (isPaused() && !paused) {
            // Pausing only sets the flag; the native track is not disabled.
            paused=true;
          }
          dataReady.await();
        }
      } finally {
        lock.unlock();
      }
      if (!isPlaying()) return 0;
      ByteBuffer buffer = getBuffer();
      buffer.clear();
      // The read size equals the buffer's capacity when the buffer was first allocated after
      // prepare2.
      AudioPlayerAPI.ReadDirect(trackHandle[0], buffer, bufferSize);
      if (bufferListener != null) {
        bufferListener.onBuffer(buffer);
      }
      Thread.sleep(1);
    }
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
  public int prepare2() {
    AudioPlayerAPI.CreateOutMixTrackPCM(sampleRate, channels, 3, trackHandle);
    // Integer division by 48000 / 24000 = 2 halves the native minimum, for example 3840 becomes
    // 1920.
    bufferSize = AudioPlayerAPI.GetMinBufferSizeR()
            / (48000 / sampleRate);
    super.prepare2();
    return 0;
  }
  //endregion

  public final ByteBuffer getBuffer() {
    return (ByteBuffer) bufferHolder.getValue();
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
