/*
 * Captures microphone audio through the SDK recorder on a dedicated thread and hands it out as
 * 640-sample frames. openSource configures the recorder, starts a RecordLoop thread that pushes
 * frames into pendingFrames, and opens frameSignal; takeFrame and fillFrame block on that signal
 * to pull frames. stopRecording clears recording, wakes any waiting reader, joins the thread and
 * stops the recorder. Auto-gain mode mutes the SDK mic volume and remembers the previous level so
 * it can be restored.
 */
package app.audio2;

import android.os.ConditionVariable;

import app.audio3.Logger2;
import app.event.SwissSdkHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import sdkcore.RecorderHub;
import captureoptions.RecordMode;
import captureoptions.SampleRate;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordEngine extends BaseRecorder {

  public final Lazy sampleBufferLazy;
  public final Lazy scratchFrame;
  public final Lazy pendingFrames;
  public final Lazy frameSignal;
  /**
   * Volatile because the record thread polls it to decide when to exit.
   */
  public volatile boolean recording;
  public int latencyMs;
  public boolean monitoring;
  /**
   * Set by fillFrame and cleared by requestPause; the record thread reads it to choose between
   * queueing every frame and keeping only the newest.
   */
  public volatile boolean feeding;
  public Thread recordThread;
  public Float savedVolume;

  public RecordEngine() {
    this.sampleBufferLazy = LazyKt.lazy(SourceSupplier.INSTANCE);
    this.scratchFrame = LazyKt.lazy(new ScratchFrameSupplier());
    this.pendingFrames = LazyKt.lazy(QueueSupplier.INSTANCE);
    this.frameSignal = LazyKt.lazy(ConditionVariableSupplier.INSTANCE);
  }

  /**
   * Supplies the buffer that the record thread converts each frame into.
   */
  private final class ScratchFrameSupplier extends Lambda implements Function0 {
    @Override public Object invoke() {
      return new short[640];
    }
    ScratchFrameSupplier() { super(0); }
  }

  @Override public int setAutoGain(boolean autoGain) {
    this.monitoring = autoGain;
    if (autoGain) {
      // Only the first enable saves the level, so enabling twice does not overwrite the saved
      // level with 0.
      if (savedVolume == null) {
        savedVolume = SwissSdkHelper.micVolume;
      }
      SwissSdkHelper.INSTANCE.setMicVolume(0.0f);
    } else {
      if (SwissSdkHelper.micVolume == 0.0f) {
        // Restores only if the mic is still muted. A missing or non-positive saved level falls
        // back to 50, for example saved 0 gives 50.
        SwissSdkHelper.INSTANCE.setMicVolume(savedVolume != null && savedVolume > 0.0f ?
            savedVolume
            : 50f);
      }
      savedVolume = null;
    }
    return 0;
  }

  @Override public float getVolume() {
    // Maps the 0-100 SDK volume onto 0-3, for example 50 gives 1.5.
    return SwissSdkHelper.micVolume / 100.0f * 3;
  }

  @Override
  public int setVolume(float volume) {
    return 0;
  }

  @Override public int getEqualizer() {
    return latencyMs;
  }

  @Override public void requestPause() {
    super.requestPause();
    feeding = false;
  }

  @Override public boolean isRecording() {
    return monitoring;
  }

  @Override public int openSource() {
    if (!SwissSdkHelper.INSTANCE.isReady()) {
      return 1;
    }
    // These logs run before bufferSize and channelCount are forced to 640 and 2, so they show the
    // caller's settings.
    Logger2.logDebug(tag, "sampleRateInHz "+sampleRate);
    Logger2.logDebug(tag, "channels "+channelCount);

    bufferSize = 640;
    channelCount = 2;

    RecorderHub hub = RecorderHub.instance;
    RecorderHub activeHub = RecorderHub.getInstance();
    SampleRate sr = toSampleRate(sampleRate);
    // An unsupported rate such as 22050 falls back to 32000 so the recorder always gets a valid
    // SampleRate.
    if (sr == null) {
      setSampleRate(32000);
      sr = toSampleRate(sampleRate);
    }
    activeHub.recorder.setSampleRate(sr);
    // The recorder keeps the rate chosen above, while the engine's own sampleRate becomes 44100.
    setSampleRate(44100);
    RecordMode mode = RecordMode.RECORD_MODE_3;
    Intrinsics.checkNotNullParameter(mode, "mode");
    activeHub.recorder.setRecordMode(mode);

    // The flag guard means a repeated openSource reconfigures the recorder but never starts a
    // second thread.
    if (!recording) {
      Logger2.logDebug(tag, "start");
      recording = true;
      RecorderHub.getInstance().recorder.start();
      recordThread = new Thread(new RecordLoop(this));
      recordThread.setPriority(Thread.MAX_PRIORITY);
      recordThread.start();
    }
    // waits until the record thread has queued a frame
    takeFrame();
    return 0;
  }

  @Override public void onStopped() {
    // The timestamp is reset before stopping, so the next start begins a new time base.
    baseTimestamp = -1;
    stopRecording();
  }

  @Override public void release2() {
    super.release2();
    stopRecording();
    // Undoes the auto-gain mute so the SDK mic volume is restored after release.
    if (monitoring) {
      setAutoGain(false);
    }
  }

  @Override public void reset2() {
    super.reset2();
    stopRecording();
  }

  @Override public void fillFrame(PcmBuffer2 frame) {
    // Set before the null check, so even a null frame switches the record thread to queueing every
    // chunk.
    feeding = true;
    if (frame == null) return;
    PcmBuffer2 b = takeFrame();
    // The frame is copied only when capacities match, because the copy length comes from the
    // source array; otherwise the destination frame is left as it was.
    if (b != null && b.capacity == frame.capacity) {
      short[] buffer = b.samples;
      Intrinsics.checkNotNullExpressionValue(buffer, "b.buffer");
      short[] destinationFromIndex = frame.samples;
      Intrinsics.checkNotNullExpressionValue(destinationFromIndex, "buffer");
      System.arraycopy(buffer, 0, destinationFromIndex, 0, buffer.length - 0);
      b.release();
    }
  }

  @Override public int setEqualizer(int i) {
    latencyMs = i;
    return 0;
  }

  public final PcmBuffer2 wrapFrame(short[] recorderIn) {
    // Each frame holds 640 samples; recorderIn must have at least frame.samples.length entries or
    // arraycopy throws.
    PcmBuffer2 frame = PcmBuffer2.obtain(tag, 640);
    Intrinsics.checkNotNullExpressionValue(frame, "");
    System.arraycopy(recorderIn, 0, frame.samples, 0, frame.samples.length);
    return frame;
  }

  public PcmBuffer2 takeFrame() {
    PcmBuffer2 b = (PcmBuffer2) getPendingFrames().poll();
    if (b == null) {
      // Closing only after an empty poll clears any earlier open, so block() waits for the record
      // thread's next open.
      getFrameSignal().close();
    }
    // Returns null once recording stops; stopRecording opens the signal so a blocked caller wakes
    // up and sees the cleared flag.
    while (recording) {
      if (b != null) {
        break;
      }
      getFrameSignal().block();
      b = (PcmBuffer2) getPendingFrames().poll();
    }
    return b;
  }

  public final short[] getScratchFrame() {
    return (short[]) this.scratchFrame.getValue();
  }

  public final ConcurrentLinkedQueue<PcmBuffer2> getPendingFrames() {
    return (ConcurrentLinkedQueue) this.pendingFrames.getValue();
  }

  public final ConditionVariable getFrameSignal() {
    return (ConditionVariable) this.frameSignal.getValue();
  }

  public final PcmSource getSampleBuffer() {
    return (PcmSource) this.sampleBufferLazy.getValue();
  }

  public final SampleRate toSampleRate(int rate) {
    // Only 16000, 32000, 44100 and 48000 map to a SampleRate; any other value gives null.
    return rate != 16000 ?
        rate
            != 32000 ?
            rate != 44100 ? rate != 48000 ? null : SampleRate.SAMPLE_RATE_48K
                : SampleRate.SAMPLE_RATE_44K
            : SampleRate.SAMPLE_RATE_32K
        : SampleRate.SAMPLE_RATE_16K;
  }

  public final void stopRecording() {
    try {
      if (recording) {
        Logger2.logDebug(tag, "stop");
        // The order matters. Clearing the flag ends the record loop, opening the signal frees
        // blocked readers, and the join finishes before the recorder is stopped, so readFrame is
        // never called on a stopped recorder.
        recording = false;
        getFrameSignal().open();
        if (recordThread != null) {
          recordThread.join();
          recordThread = null;
        }
        RecorderHub hub = RecorderHub.instance;
        RecorderHub.getInstance().recorder.stop();
      }
    } catch (Throwable throwable) {
      // The join can throw InterruptedException, which is rethrown unchanged instead of being
      // wrapped.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable, checked ones included, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
