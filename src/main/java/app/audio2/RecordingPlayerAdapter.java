/*
 * Exposes playback control for a recording session. Volume and duration come from the
 * InfinitePlayer and its native track, and position comes from the recorder.
 */
package app.audio2;

import com.daldatia.audio.AudioPlayerAPI;

import kotlin.jvm.internal.Intrinsics;

/**
 *  对外暴露伴奏及录音进度接口
 */
public final class RecordingPlayerAdapter implements AudioControl {
  public final Recorder recorder;
  public final InfinitePlayer player;

  @Override
  public int setVolume(float volume) {
    return AudioPlayerAPI.SetVolume(player.getTrack(), volume);
  }

  @Override
  public long getCurrentPosition() {
    // The recorder must be a BaseRecorder, or this cast throws ClassCastException.
    return ((BaseRecorder) (recorder)).getCurrentPosition();
  }

  @Override
  public long getDuration() {
    // InfinitePlayer.getDuration returns 0 as written.
    return player.getDuration();
  }

  public RecordingPlayerAdapter(InfinitePlayer infinitePlayer, Recorder recorder) {
    super();
    Intrinsics.checkNotNullParameter(infinitePlayer, "infinitePlayer");
    Intrinsics.checkNotNullParameter(recorder, "recorder");
    this.recorder = recorder;
    this.player = infinitePlayer;
  }

  @Override
  public float getVolume() {
    return player.getVolume();
  }
}
