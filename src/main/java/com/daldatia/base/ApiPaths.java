/*
 * Keeps a process-wide bit flag word in GamePrefs under KURO_GLOBAL_FLAG_KEY and builds the server
 * endpoint URLs the app calls. Each path field is computed when the class is first initialised, by
 * UrlBuilder.appendUrlHeader from a number, a fresh StringBuilder and a path suffix. The fields
 * are not final, so any code may replace one at runtime. LoginApi builds its two URLs separately
 * from KuroAppUtils.getServerUrl(15), and does so only when LoginApi itself is first used.
 */
package com.daldatia.base;

import app.audio3.Utils;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

/**
 * Any first use of this class, even a call to isGlobalFlagClear, runs every field initializer
 * below in textual order, so all these URLs are built at that moment.
 */
public final class ApiPaths {

  /**
   * Reads the stored flag word on every call rather than caching it, and returns the negation of
   * Utils.hasFlags for that word and the given flag.
   */
  public static boolean isGlobalFlagClear(int flag) {
    // With nothing saved yet, the word is taken as 0.
    int gFlags = GamePrefs.getInt2("KURO_GLOBAL_FLAG_KEY", 0);
    return !Utils.hasFlags(gFlags, flag);
  }

  /**
   * Reads the flag word once and applies every flag in argument order, adding it through
   * Utils.orFlags when addFlag is true and removing it through Utils.clearFlags otherwise.
   */
  public static void setGlobalFlags(boolean addFlag, int... flags) {
    // With no flags there is nothing to apply, so preferences are neither read nor written.
    if (flags.length < 1) return;
    int gFlags = GamePrefs.getInt2("KURO_GLOBAL_FLAG_KEY", 0);
    for (int flag : flags) {
      if (addFlag) gFlags = Utils.orFlags(gFlags, flag);
      else gFlags = Utils.clearFlags(gFlags, flag);
    }
    // Written once after the loop, so the preference only ever receives the final combined word,
    // not the intermediate values.
    GamePrefs.putInt2("KURO_GLOBAL_FLAG_KEY", gFlags);
  }

  // *********************************** START API ********************************** //

  // 得到多个用户的头像
  public static String GetMultiUserPhotosPath    = UrlBuilder.appendUrlHeader(0, new StringBuilder(), "/api/v3/GetMultiUserPhotos");

  /**
   * 获取用户信息
   *
   * @method GetUserInfo
   **/
  public static String GetUserInfoPath                = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetUserInfo");

  // 保存房间黑名单用户
  public static String SaveKaraokeRoomBlacklistUserPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SaveKaraokeRoomBlacklistUser");

  // 踢出房间
  public static String SaveKaraokeRoomKickOutUserInfoPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SaveKaraokeRoomKickOutUserInfo");

  /**
   * @method RoomInfoToServer
   **/
  public static String RoomInfoToServerPath         = UrlBuilder.appendUrlHeader(9, new StringBuilder(), "/RoomInfoToServer");

  /**
   * 获取魅力等级配置表
   * @method GetCharmLevelFile
   **/
  public static String GetCharmLevelFilePath        = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetCharmLevelFile");

  /**
   * 最新房间刷新
   * @method GetRecentlyNewRoomInfo
   **/
  public static String GetRecentlyNewRoomInfoPath   = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRecentlyNewRoomInfo");

  /**
   * 网络查询直播间
   *
   * @method SearchLiveRoom
   **/
  public static String SearchLiveRoomPath             = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SearchLiveRoom");

  /**
   * 得到最近浏览的直播
   * @method GetRecentBrowseRoom
   **/
  public static String GetRecentBrowseRoomPath        = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRecentBrowseRoom");

  /**
   * 查看全部历史浏览的直播
   * @method SeeAllRecentBrowseRoom
   **/
  public static String SeeAllRecentBrowseRoomPath     = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SeeAllRecentBrowseRoom");

  /**
   * 查看全部被管理或被邀请的直播
   * @method SeeAllManageAndInvitedRoom
   **/
  public static String SeeAllManageAndInvitedRoomPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SeeAllManageAndInvitedRoom");

  /**
  * 添加直播间邀请用户
  * @method AddRoomInviteUser
  * */
  public static String AddRoomInviteUserPath          = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/AddRoomInviteUser");

  /**
  * 获取直播间邀请用户列表
  * @method getRoomInviteUserList
  * */
  public static String GetRoomInviteUserListPath      = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/getRoomInviteUserList");

  /**
   * 删除直播间邀请用户
   *
   * @method removeRoomInviteUser
   */
  public static String RemoveRoomInviteUserPath      = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/removeRoomInviteUser");

  /**
   * 根据用户ID查询房间ID
   * @method GetRoomIdByUserId
   **/
  public static String GetRoomIdByUserIdPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRoomIdByUserId");

  /**
   * 创建房间
   * @method CreateRoom
   **/
  public static String CreateRoomPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/CreateRoom");

  /**
   * 获取房间设置
   *
   * @method GetRoomSetting
   **/
  public static String GetRoomSettingPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRoomSetting");

  /**
   * 更新房间设置
   *
   * @method UpdateRoomSetting
   **/
  public static String UpdateRoomSettingPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/UpdateRoomSetting");

  /**
   * 验证点歌限制控制
   *
   * @method verifyChooseSongControl
   **/
  public static String VerifyChooseSongControlPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/verifyChooseSongControl");

  /**
   * 发红包
   *
   * @method SendNewYearEnvelope
   **/
  public static String SendNewYearEnvelopePath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SendNewYearEnvelope");

  /**
   * 拆红包
   *
   * @method OpenNewYearEnvelope
   **/
  public static String OpenNewYearEnvelopePath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/OpenNewYearEnvelope");

  /**
   * 更新红包开关
   *
   * @method UpdateEnvelopeSwitch
   **/
  public static String UpdateEnvelopeSwitchPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/UpdateEnvelopeSwitch");

  /**
   * 红包信息
   *
   * @method GetEnvelopeInfo
   **/
  public static String GetEnvelopeInfoPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetEnvelopeInfo");

  /**
   * 送组合礼物2
   *
   * @method SendUserCombGift2
   **/
  public static String SendUserCombGift2Path = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SendUserCombGift2");

  /**
   * 获取用户的送礼道德标签
   *
   * @method GetSendGiftNumMoral
   **/
  public static String GetSendGiftNumMoralPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetSendGiftNumMoral");

  /**
   * 获取推荐总分类
   */
  public static String GetRecommendMainPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetRecommendMain");

  /**
   * 获取推荐信息
   */
  public static String GetRecommendInfoPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetRecommendInfo");

  /**
   * 获取录音历史弹幕
   * /GetRecordBarrage
   */
  public static String GetRecordBarragePath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetRecordBarrage");

  /**
   * GetRoomRewardUserList
   * 获取房间内发送礼物或者金额红包的用户信息
   */
  public static String GetRoomRewardUserListPath    = UrlBuilder.appendUrlHeader(0, new StringBuilder(), "/servlet/v5/GetRoomRewardUserList");

  // 可以得到所有魅力等级的信息
  public static String GetCharmLevelListPath        = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetCharmLevelList");

  // 获得AppStore弹窗启动状态
  public static String GetAppStoreAlertStatusPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetAppStoreAlertStatus");

  // 更新用户观点
  public static String SaveUserViewPointPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/SaveUserViewPoint");

  // 获得所有座驾
  public static String GetAllVehicleListPath                = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetAllVehicleList");

  // 获得用户的座驾
  public static String GetUserVehicleListPath               = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetUserVehicleList");

  // 更新座驾的使用状态
  public static String UpdateUseVehicleStatusPath           = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/UpdateUseVehicleStatus");

  /**
   * 查询下架记录
   */
  public static String VerifyPullOffShelvesRecordPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/VerifyPullOffShelvesRecord");

  // JudgingUserIsInBlacklist  检测用户是否是黑名单用户
  public static String JudgingUserIsInBlacklistPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/JudgingUserIsInBlacklist");

  /**
   * These three charm room paths are built like GetCharmLevelFilePath, with 15 and a bare path
   * suffix.
   */
  public static String GetCharmRoomListPath         = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetCharmRoomList");
  public static String GetCharmRoomIntegralListPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetCharmRoomIntegralList");
  public static String GetRoomCharmDetialsPath      = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetRoomCharmDetials");

  /**
  * /GetRoomManageUserList
  * 获取房间管理员列表
  */
  public static String GetRoomManageUserListPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRoomManageUserList");

  /**
  * 设置或取消管理员
  * */
  public static String ManageAdminUsersPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/manageAdminUsers");

  /**
  * 获得歌曲的星星信息
  * */
  public static String GetSongPlayStarInfoPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetSongPlayStarInfo");

  // GetUserTrophyInfoList 获取用户奖杯信息
  public static String GetUserTrophyInfoListPath      = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetUserTrophyInfoList");
  /**
   * Built with the same number 15 as GetUserTrophyInfoListPath above.
   */
  public static String GetUserSongGetStarPath         = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetUserSongGetStar");
  // SearchSong2
  public static String SearchSong2Path                = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/api/v5/SearchSong2");

  // GetUserAccountBan 获取用户封号信息
  public static String GetUserAccountBanPath          = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetUserAccountBan");

  // 获取泡泡红包
  public static String GetLuckPaoPaoRewardPath        = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetLuckPaoPaoReward");

  // 赠送泡泡红包
  public static String SendLuckPaoPaoRewardPath       = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/SendLuckPaoPaoReward");

  /**
   * 查询用户 /SearchUserChorusList
   */
  public static String SearchUserChorusListPath       = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/SearchUserChorusList");

  // 发送一个短信验证码
  public static String GetSMSVerificationPath             = UrlBuilder.appendUrlHeader(0, new StringBuilder(), "/servlet/v5/GetSMSVerification");
  /**
   * Unlike GetSMSVerificationPath above, which passes 0 and a full /servlet/v5 prefix, this passes
   * 15 and a bare path, so the two are built from different header arguments.
   */
  public static String MobileVerifyAndLoginOrRegisterPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/MobileVerifyAndLoginOrRegister");

  /**
   * 给新用户添加头像与昵称 /AddHeadAndNickname
   */
  public static String AddHeadAndNicknamePath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/AddHeadAndNickname");

  /**
   * 获取房间工具信息
   *
   * @method GetRoomToolsInfo
   **/
  public static String GetRoomToolsInfoPath = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRoomToolsInfo");

  // 检查 Google 订阅
  public static String CheckGoogleSubscriptionPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/VipServer/CheckGoogleSubscription");

  /**
   * 用钻石购买金币
   */
  public static String NewBuyCoinByDiamondPath = UrlBuilder.appendUrlHeader(2, new StringBuilder(), "/api/v4/NewBuyCoinByDiamond");

  /**
   * 获取钻石商店信息
   * @method GainDiamondStoreInfo
   **/
  public static String GainDiamondStoreInfoPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GainDiamondStoreInfo");

  /**
   * 获取金币商店信息
   * @method GainCoinStoreInfo
   **/
  public static String GainCoinStoreInfoPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GainCoinStoreInfo");

  // 派比赛红包
  public static String SendCompetitionRedPocketPath = UrlBuilder.appendUrlHeader(17, new StringBuilder(), "/SendCompetitionRedPocket");

  // 获取点歌分类页面数据
  public static String GetSongCategoryPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetSongCategory");

  // 获取官方发表信息
  public static String GetOfficalPostInfoPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetOfficalPostInfo");

  // Youtube 歌词下载统计
  public static String RoomYoutubeLrcDownloadLogPath         = UrlBuilder.appendUrlHeader(9, new StringBuilder(), "/RoomYoutubeLrcDownloadLog");

  // 推荐录音列表
  public static String GetRecommendRecordListPath = UrlBuilder.appendUrlHeader(15, new StringBuilder(), "/GetRecommendRecordList");

  // 获取直播间录音列表
  public static String GetRoomUserRecordListPath              = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetRoomUserRecordList");
  /**
   * Built with 16, the same argument as GetRoomUserRecordListPath above.
   */
  public static String GetUserWorksRecordFileInfoPath         = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/GetUserWorksRecordFileInfo");

  // google pay 支付的时候发送token过去验证的接口
  public static String GooglePayValidateV2Path                = UrlBuilder.appendUrlHeader(0, new StringBuilder(), "/servlet/v5/GooglePayValidateV2");

  // 验证主播添加背景音乐的状态
  public static String VerifyAddBGMStatusPath                 = UrlBuilder.appendUrlHeader(16, new StringBuilder(), "/VerifyAddBGMStatus");


  // *********************************** LOGIN API ********************************** //
  public static final class LoginApi {
    /**
     * Computed when LoginApi is first initialised. It is not final, but changing it later does not
     * update LoginPath or YoutubeLrcPath, which copied its value at that time.
     */
    public static String BaseUrl = KuroAppUtils.getServerUrl(15);

    /**
     * Relies on BaseUrl being set first, which the textual order of static initializers
     * guarantees.
     */
    public static final String LoginPath = BaseUrl + "/login2";
    /**
     * Not final, unlike LoginPath, so it can be reassigned; it is still derived from BaseUrl at
     * class initialisation.
     */
    public static String YoutubeLrcPath = BaseUrl + "/getYoutubeSongLrc3";
  }
}
