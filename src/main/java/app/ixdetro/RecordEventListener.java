/*
 * Playback listener extended with a quality score and a recording-completion result.
 */
package app.ixdetro;

import app.playback.PlaybackListener2;

public interface RecordEventListener extends PlaybackListener2 {

  void setQuality(int score);

  void onRecordCompleted(int result);
}
