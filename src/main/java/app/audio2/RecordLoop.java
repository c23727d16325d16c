/*
 * Runs on RecordEngine's thread. It reads raw recorder bytes into the engine's sample buffer,
 * converts them into 640-sample frames and queues those frames, then opens the engine's frame
 * signal to wake readers. It exits when recording is cleared or the SDK stops being ready.
 */
package app.audio2;

import android.os.Process;

import app.audio3.Logger2;
import app.event.SwissSdkHelper;
import kotlin.jvm.internal.Intrinsics;
import sdkcore.RecorderHub;

import java.util.Iterator;

public final class RecordLoop implements Runnable {
  public final RecordEngine engine;
  @Override public final void run() {
    var owner = this.engine;
    Intrinsics.checkNotNullParameter(owner, "this$0");

    Process.setThreadPriority(-19);
    while (owner.recording && SwissSdkHelper.INSTANCE.isReady()) {
      RecorderHub hub = RecorderHub.instance;
      var readHub = RecorderHub.getInstance();
      Intrinsics.checkNotNullParameter(readHub, "<this>");
      byte[] bytes = readHub.recorder.readFrame();
      // Null or empty reads are skipped without waking readers, and the loop polls again.
      if (bytes != null && !(bytes.length == 0)) {
        var recorderIn = bytes;
        PcmSource src = owner.getSampleBuffer();
        src.write(recorderIn);
        // When the engine is not being fed, or the mic is muted (monitoring), only the newest frame is kept;
        // otherwise every full frame is queued.
        boolean channelEnabled = !owner.feeding || owner.monitoring;
        boolean readFrame = true;
        // Drains every complete 640-sample chunk. Each chunk overwrites the shared scratch array,
        // so only the last one is still there after the loop.
        while (owner.getSampleBuffer().available() >= 640) {
          boolean converted = owner.getSampleBuffer().readShorts(owner.getScratchFrame());
          if (converted) {
            if (!channelEnabled) {
              var frame = owner.wrapFrame(owner.getScratchFrame());
              owner.getPendingFrames().offer(frame);
            }
            readFrame = false;
          }
        }
        // The signal opens only if at least one chunk was converted on this pass.
        if (!readFrame) {
          if (channelEnabled) {
            var queue = owner.getPendingFrames();
            Iterator<PcmBuffer2> it = queue.iterator();
            while (it.hasNext()) {
              // Each dropped frame is released back to its pool before the queue is cleared, so
              // only the newest frame stays queued.
              it.next().release();
            }
            queue.clear();

            var frame = owner.wrapFrame(owner.getScratchFrame());
            owner.getPendingFrames().offer(frame);
          }
          owner.getFrameSignal().open();
        }
      }
    }
    Logger2.logDebug(owner.tag, "end of record thread");
  }
  public RecordLoop(RecordEngine engine) { this.engine = engine; }
}
