/*
 * Keeps the first sample of each interleaved pair and passes that mono frame through the base
 * analyzer. The base analyzer releases the frame it receives; this class then releases the
 * original buffer.
 */
package app.audio2;

import kotlin.jvm.internal.Intrinsics;

public final class LeftChannelAnalyzer extends SampleAnalyzer {

  @Override
  public void processFrame(PcmBuffer2 buffer) {
    if (buffer == null) {
      return;
    }
    int frameCount = buffer.samples.length / 2;
    PcmBuffer2 channel = PcmBuffer2.obtain(buffer.className, frameCount);
    for (int i = 0; i < frameCount; i++) {
      // Even indices 0, 2, 4 and so on make up the first channel; an odd trailing sample is
      // ignored.
      channel.samples[i] = buffer.samples[i * 2 + 0];
    }
    PcmBuffer2 pcmBuffer2 = channel;
    Intrinsics.checkNotNullExpressionValue(pcmBuffer2, "channel");
    pcmBuffer2.timestamp = buffer.timestamp;
    pcmBuffer2.position = buffer.position;
    pcmBuffer2.state = buffer.state;
    pcmBuffer2.flags = buffer.flags;
    super.processFrame(channel);
    // Not in a finally block, so an exception from the analyzer leaves this buffer unreleased.
    buffer.release();
  }
}
