package app.audio2;

public interface PcmProcessor extends AudioControl {
  int setTempo(int tempo);

  int setKeyShift(int keyShift);

  int getKeyShift();

  int setLoopRange(long loopStart, long loopEnd);

  /**
   * PCM数据监听
   */
  interface PcmListener {
    /**
     * onPcm pcm 回调
     *
     * @param timeUs    timeUs 时间戳
     * @param buffer    pcm 数据
     * @param sampleRead pcm 数据长度
     */
    void onPcm(long timeUs, short[] buffer, int sampleRead);
  }

  interface PcmStateListener {
  }

  /**
   * Marker types with no members.
   */
  interface PcmTag {
  }
}
