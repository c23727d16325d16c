/*
 * Measures each incoming PCM frame with the native score engine and reports the results per
 * channel to the player's score listener. The sampleInfoSource must be an AnalyzerSessionState,
 * because its player, engine mode and peak, RMS and loudness arrays drive the calls. Every frame
 * it receives is released at the end.
 */
package app.audio2;

import com.daldatia.ScoreEngine.Native;

import app.audio3.Utils;

public class SampleAnalyzer extends ProducerWorker<PcmBuffer2> {

  public int channelCount = 2;
  public SampleInfoSource sampleInfoSource;

  @Override
  public void processFrame(PcmBuffer2 buffer) {
    if (sampleInfoSource != null) {
      // Runs once per unit of buffer.state and stops early if the worker is stopped; a state of 0
      // runs no analysis.
      for (int i = 0; i < buffer.state && !isStopped(); i++) {
        SampleInfoSource sampleInfoSource = this.sampleInfoSource;
        long timestampUs = buffer.timestamp / 1000;
        short[] data = buffer.samples;
        // The number of frames per channel, for example a capacity of 640 with 2 channels gives
        // 320.
        int frames = buffer.capacity / channelCount;
        boolean isMute = buffer.flags == 5;
        AnalyzerSessionState it = (AnalyzerSessionState)sampleInfoSource;
        long startTime = it.player.getStartTime();
        // No analysis happens until the timestamp, divided by 1000, reaches the player's start
        // time plus end time.
        if (timestampUs >= it.player.getEndTime() + startTime) {
          // Mode 3 computes loudness only; any other mode also fills peaks and RMS and passes the
          // mute flag.
          if (3 == it.player.engineMode) {
            Native engine = it.player.engine;
            engine.CMGetLoudness(data, it.player.channels,
                frames, it.loudness[0],
                it.loudness[1]);
          } else {
            Native engine = it.player.engine;
            engine.CMGetSampleInfo(data, frames, it.peaks[0], it.rms[0], it.loudness[0], it.peaks[1], it.rms[1], it.loudness[1], isMute);
          }

          long loadByte = it.player.getCurrentPosition();
          // For example, 5000 + 200 − 100 gives a score position of 5100.
          long scorePos = timestampUs + it.player.startOffsetMs - it.player.delayMs;

          for (int i3 = 0; Utils.isNotNull(it.player.scoreListener) && i3 < it.player.channels; i3++) {
            (it.player.scoreListener).onSampleInfo(i3, !isMute, loadByte, scorePos, it.peaks[i3][0], it.rms[i3][0], it.loudness[i3][0]);
          }
        }
        // Each pass advances the timestamp by position, so later passes can cross the start
        // threshold.
        buffer.timestamp += buffer.position;
      }
    }
    buffer.release();
  }
}
