package app.audio2;

import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.ScoreEngine.SkillDetail;

import java.nio.ByteBuffer;

public interface AudioCallbacks extends TimeSource{
  /**
   * KaraokePlayer's event listener: told when the music track has played to its end.
   */
  interface StartListener {
    default void onPlayCompleted() {
    }
  }

  /**
   * KaraokePlayer's score listener: the total score of each channel when a local recording stops,
   * and the sample info of each analysed frame.
   */
  interface StopListener {
    void onTotalScore(int index, ScoreDetail scoreDetail, SkillDetail skillDetail);

    default void onSampleInfo(int channel, boolean voiced, long position, long scorePosition, int sentIndex, int wordIndex, int pitch) {
    }
  }

  /**
   * KaraokePlayer's state listener: the state number and its name.
   */
  interface EndListener {
    void onStateChange(int state, String message);
  }

  /**
   * KaraokePlayer's seek listener.
   */
  interface ErrorListener {
    default void onSeekComplete() {
    }
  }

  /**
   * 音频数据缓冲区回调
   */
  interface BufferListener {
    /**
     * @param buffer 数据缓冲区
     */
    void onBuffer(ByteBuffer buffer);
  }
}
