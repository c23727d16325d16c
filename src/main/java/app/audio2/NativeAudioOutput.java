/*
 * An output stage that writes each PcmBuffer2 into an Android AudioTrack in stream mode.
 * openDevice builds the track from sampleRate and channelCount with the platform minimum buffer
 * size. Pause and resume map to track pause and play, and stop, reset and release tear the track
 * down.
 */
package app.audio2;

import app.audio3.Logger2;

import android.media.AudioTrack;

/**
 * 利用本机的 AudioTrack 播放
 */
public final class NativeAudioOutput extends BasePlayer {
  public AudioTrack track;

  //region Worker Interfaces
  @Override
  public void writeFrame(PcmBuffer2 frame) {
    // Writes all capacity samples of the frame, however many the frame actually filled.
    track.write(frame.samples, 0, frame.capacity);
  }

  @Override
  public void requestPause() {
    super.requestPause();
    track.pause();
  }

  @Override
  public void clearPauseFlag() {
    paused = false;
    track.play();
  }

  @Override
  public void requestResume() {
    // Resets positionTimestamp to -1 on resume, as onStopped also does.
    positionTimestamp = -1;
    paused = false;
    track.play();
  }

  @Override
  public void onStopped() {
    positionTimestamp = -1;
    if (track != null) {
      track.stop();
    }
  }

  @Override
  public void release2() {
    super.release2();
    if (track != null) {
      track.release();
      track = null;
    }
  }

  @Override
  public void reset2() {
    super.reset2();
    if (track != null) {
      track.release();
      track = null;
    }
  }

  @Override
  public boolean isVolumeScaled() {
    return true;
  }

  @Override
  public int openDevice() {
    //  2：android.media.AudioFormat.ENCODING_PCM_16BIT
    //  4：android.media.AudioFormat.CHANNEL_OUT_MONO
    // 12：android.media.AudioFormat.CHANNEL_OUT_STEREO
    int channelConfig = 1 == channelCount ? 4 : 12;
    int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,2);
    track = new AudioTrack(3,
            sampleRate,channelConfig,2,minBufferSize,
            AudioTrack.MODE_STREAM);
    // A track that fails to initialise is released and nulled, and -1 is returned.
    if (track.getState() != AudioTrack.STATE_INITIALIZED) {
      Logger2.logError(tag, "prepare error: " + System.currentTimeMillis());
      track.release();
      track = null;
      return -1;
    }
    return 0;
  }
}
