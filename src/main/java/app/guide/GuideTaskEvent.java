package app.guide;

/**
 * Events that need to be reported
 */
public enum GuideTaskEvent {

  /**
   * 登录
   */
  SIGN_IN_CLICK,

  /**
   * 登录任务完成
   */
  TASK_SIGN_IN_FINISH,

  /**
   * 点歌
   */
  K_SONG_CLICK,

  /**
   * 搜歌
   */
  SEARCH_CLICK,

  /**
   * 搜歌任务完成
   */
  TASK_SEARCH_SONG_FINISH,

  /**
   * 歌曲点歌
   */
  SONG_CLICK,

  /**
   * K歌
   */
  KARAOKE_CLICK,

  /**
   * K歌任务完成
   */
  TASK_KARAOKE_SYSTEM_SCORE_SONG_FINISH,

  /**
   * 直播间点击
   */
  LIVE_CLICK,

  /**
   * 进入直播间
   */
  ROOM_CLICK,

  /**
   * 送礼
   */
  SEND_GIFT_CLICK,

  /**
   * click gift
   */
  GIFT_CLICK,

  /**
   * 送礼任务完成
   */
  TASK_SEND_GIFT_FINISH,

}
