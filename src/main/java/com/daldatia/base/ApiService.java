/*
 * Declares the server requests as methods. Most answer through an RxJava Observable typed to the
 * parsed reply, but isCached answers at once as a boolean, and queryVersion and downloadTask
 * answer through a Flowable. Ids are int in some methods and String in others, sometimes for the
 * same kind of id (room and user ids both ways), so callers convert to match each signature.
 * Several methods share a parameter list and a reply type and differ only in name. Where
 * parameters of one type follow each other, only their position ties a value to its meaning, so a
 * swapped pair still compiles.
 */
package com.daldatia.base;

import android.graphics.Bitmap;
import app.achieve.AchieveDetailResult;
import app.achieve.AchieveResult;
import app.chorus.AddRecordResult;
import app.chorus.AdsInfo;
import app.chorus.AppStoreAlertStatus;
import app.chorus.AppUpgradeInfo;
import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.BlackListJudgeResult;
import app.chorus.ChannelPage;
import app.chorus.CheckGoogleSubscriptionResult;
import app.chorus.ChorusDetailResponse;
import app.chorus.ChorusInfoList;
import app.chorus.ChorusListResponse;
import app.chorus.ChorusPagedList;
import app.chorus.ChorusRankInfo;
import app.chorus.HomeInfo;
import app.chorus.KSongInfo;
import app.chorus.LiveRoomMessage;
import app.chorus.NetInfoResponse;
import app.chorus.OfficialPostInfo;
import app.chorus.PhotoListResult;
import app.chorus.RankHeader;
import app.chorus.RankInfo;
import app.chorus.RecordListResponse;
import app.chorus.ShareRecord;
import app.chorus.SongDetail;
import app.chorus.SongDetail2;
import app.chorus.SongTagList;
import app.chorus.UploadPermission;
import app.chorus.UrlResult;
import app.chorus.UserAccompanimentList;
import app.chorus.UserProfile3;
import app.chorus.VerifyCodeResult;
import app.data.RedDotInfo;
import app.chorus.RecordUploadInfo;
import app.findfriends.FindFriendsResult;
import app.home.recommend.RecommendInfo;
import app.home.recommend.RecommendMain;
import app.home.recommend.RecordBarrage;
import app.kg.model.AreaList;
import app.kg.model.FeelingList;
import app.kg.model.PIdInfo;
import app.kg.model.RandomPIds;
import app.kg.model.UpdateKgIdResult;
import app.kg.model.ZoneData;
import app.live.invite.InviteUserResult;
import app.live.room.MultiUserPhotos;
import app.live.room.RoomMemberInfo;
import app.live.room.RoomReward;
import app.live.room.RoomSetting;
import app.live.room.RoomToolsInfo;
import app.live.userinfo.UserInfo;
import app.liveroom.RecentBrowseRoom;
import app.liveroom.RoomIdByUserId;
import app.melnevel.SongPlayStarInfo;
import app.member.MemberData;
import app.recharge.RechargeInfo;
import app.redenvelope.Envelope;
import app.redenvelope.RedEnvelope;
import app.room.setup.RoomSettingsForm;
import app.room.setup.SetupRoomResult;
import app.roomlist.RecentRoomsInfo;
import app.roomlist.SearchLiveRoomInfo;
import app.signin.AddHeadAndNicknameResult;
import app.signin.MobileVerifyResult;
import app.chorus.UserProfile;
import app.valrorio.RecentVisitList;
import app.vehicle.UserVehicleList;
import app.zalsatra.VerifyParams;
import bubble.LuckPaoPaoResult;
import bubble.LuckPaoPaoSendResult;
import charm.CharmMonthInfo;
import com.daldatia.network.DownloadTask;
import com.daldatia.page.discover.more.TitleMessage;
import com.daldatia.page.live.detail.RoomDetail;
import com.daldatia.page.live.detail.admintor.AdminListInfo;
import com.daldatia.page.live.report.ReportParams;
import gift.GiveResponse;
import gift2.ComboGiftResult;
import gift2.FreeGiftCount;
import gift2.SendGiftNumMoral;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import model.ChorusSearchResult;
import model.GoogleSubscription;
import model.PlayRecordUploadResult;
import model.RankSongList;
import model.RoomUserResult;
import model.SongListPage;
import model.SongSearchResult;
import model.ToolListInfo;
import player.GiftBangInfo;
import player.PlayerChorusInfo;
import player.RecommendRecordResponse;
import check.RecordInfo;
import room.manager.RoomManagerResult;
import room.userrecord.UserWorksRecordFileInfo;
import roomlist.RoomPageList;
import song.category.SongCategory;
import songrecord.SongRecordInfo;

/**
 * The app server's requests as NetworkApi implements them (with ApiService2 and VersionCheckApi it
 * makes up ApiBridge): one method a request, each answering with the parsed reply.
 */
public interface ApiService {
    /**
     * Phone number and area code are separate strings; sendCode takes the same pair without the
     * code.
     */
    Observable<MobileVerifyResult> mobileVerify(String tellNumber, String areaCode, String verificationCode);

    /**
     * Same parameter and reply type as getRoomAdminsV2, so only the name decides which request a
     * caller makes.
     */
    Observable<AdminListInfo> getRoomAdmins(int roomId);

    /**
     * Answers the same page type as getPlayingPage; this one also takes a month and a refresh
     * flag.
     */
    Observable<ChannelPage.TitledPlayingPage> getPlayingMonthList(int page, int pageSize, int month, boolean refresh);

    /**
     * Answers a decoded Bitmap rather than a reply object; isCached takes the same kind of address
     * string.
     */
    Observable<Bitmap> loadBitmap(String url);

    /**
     * Answers TitledCharmPage, while getCharmList answers TitledLevelPage, so the two results are
     * not interchangeable.
     */
    Observable<ChannelPage.TitledCharmPage> getCharmPage(int page, int pageSize);

    /**
     * Any Iterable of ids is accepted; passing a Set already rules out duplicate ids.
     */
    Observable<RoomManagerResult> updateRoomAdmins(String userId, int roomId, int type, Iterable<String> iterable);

    Observable<RecommendMain> getRecommendMain();

    Observable<ChannelPage.TitledPlayingPage> getPlayingPage(int page, int pageSize);

    Observable<ZoneData> getZoneData(String userId);

    /**
     * Same parameter types and reply type as searchSongTags.
     */
    Observable<SongTagList> searchSong(String name, int page, int size);

    /**
     * The score goes as a String, so the caller chooses its text form.
     */
    Observable<ChorusInfoList> submitScore(String userId, String songId, String score, String originRecordId);

    Observable<BaseResponse2> reportSongProblem(String songId, String songName, String scoreVersion, String phoneOsVersion, String phoneBrand, int type, String problem);

    Observable<SongSearchResult> searchSongByWord(int mode, String name);

    /**
     * Paging takes both the last user id seen and a page number.
     */
    Observable<FindFriendsResult> getFindFriends(String userId, String lastUserId, int page, int pageSize);

    /**
     * getUserInfo and getUserProfile3 also fetch a user but answer different reply types.
     */
    Observable<UserProfile> getUserProfile(String curUserId, String userId);

    Observable<String> updateSongState(String userId, String state, String fileUrl);

    /**
     * The id comes before the user here, the reverse of openEnvelope; the differing types make a
     * swapped call fail to compile.
     */
    Observable<LuckPaoPaoResult> getLuckPaoPaoReward(int luckId, String userId);

    Observable<AttentionStatus> getAttentionStatus(String key, String userId);

    /**
     * Takes the whole upload as one RecordUploadInfo rather than separate fields.
     */
    Observable<AddRecordResult> addRecord(RecordUploadInfo songInfo);

    Observable<BaseResponse2> addRoomMessage(String userId, String roomId, String message, int addType, String addId);

    Observable<AreaList> getAreaList();

    Observable<ChorusRankInfo> getUserSimpleInfo(String userId);

    Observable<AdminListInfo> getRoomAdminsV2(int roomId);

    Observable<BaseResponse2> sendShareComment(String userId, int commentId, String content);

    /**
     * Both lists are Iterables of String, so swapping song ids and record ids still compiles.
     */
    Observable<UploadPermission> getRecordsInfo(Iterable<String> songIds, Iterable<String> recordIds);

    /**
     * Same parameter types and reply type as getFollowList.
     */
    Observable<ChannelPage.TitledFollowItemPage> getChannelFollowPage(int page, int pageSize, String userId);

    Observable<AppUpgradeInfo> getAppUpgrade();

    Observable<RecommendInfo> getRecommendInfo(String userId, String recordId);

    Observable<ChannelPage.TitledPopularUserPage> getTitledPopularUserPage(int page, int pageSize);

    Observable<BaseResponse2> reportRoom(ReportParams params);

    Observable<SearchLiveRoomInfo> searchLiveRoom(String name, int page, int nameNum);

    /**
     * A plain method, so it runs on the calling thread and answers without a subscription.
     */
    boolean isCached(String url);

    Observable<BaseResponse2> changeChorusRecord(String recordId, String chorusId, int type);

    /**
     * The current user is a String here but the listed user is an int.
     */
    Observable<ChorusPagedList> getChorusPage(int page, int pageSize, String curUserId, int userId, int lastId);

    Observable<RedEnvelope> openEnvelope(String userId, int envelopeId);

    /**
     * Written with its full name because the imported RoomDetail is the other class, which
     * getRoomDetail2 answers; this one takes an int room id and a page.
     */
    Observable<app.roomdetail.RoomDetail> getRoomDetail(int roomId, int page);

    Observable<BaseResponse2> getChorusRecordDetail(String userId, int recordId);

    Observable<SongTagList> getSongTags(int mode, String userId, int type, int page, int pageSize);

    Observable<SongTagList> getSongTagsAll(int mode, int page, int pageSize);

    Observable<RoomSetting> getRoomSetting(String userId, int roomId);

    /**
     * Seven String parameters follow each other, so the compiler cannot catch two of them swapped.
     */
    Observable<SongPlayStarInfo> getSongPlayStarInfo(String userId, String totalScore, String recordId, String songId, String songType, String chorusId, String sysScoreInfo, String killScoreInfo);

    Observable<PlayRecordUploadResult> uploadPlayRecord(String userId, String songId, String songName, String singer, int recType, String chorusId, int recordTime, int songTime);

    Observable<BaseResponse2> uploadEncryptedText(String id, String text);

    /**
     * All six arguments are Strings; only their position separates the user, the push token and
     * the four other push values.
     */
    Observable<BaseResponse2> registerDevice(String userId, String fcmToken, String baiduPushAppId, String baiduPushChannelId, String baiduPushType, String baiduPushUserId);

    Observable<OfficialPostInfo> getOfficialPost(String userId, String shareId, boolean refresh);

    Observable<BaseResponse2> uploadPlayerInfo(String brand, String model, int deviceType, String version);

    /**
     * The count is an int here, while the room form of giveGift takes it as a String.
     */
    Observable<ComboGiftResult> sendComboGift(int roomId, int userCount, String userId, String giftId, String sendUserId, int count, int continuity, String recId, String combId);

    Observable<PhotoListResult> getUserPhotos(int userId);

    Observable<RankInfo> getCharmRoomIntegralList(int roomId, int type, int month);

    Observable<LuckPaoPaoSendResult> sendLuckPaoPao(int luckId, String userId);

    Observable<ToolListInfo> getToolList(int mode, int type);

    Observable<AchieveResult> getAchievements(String userId, int pageNum, String curUserId);

    Observable<RecentBrowseRoom> getRoomManageAndInvited(String userId);

    Observable<SongListPage> getChorusListResult(int mode, int page, String userId);

    /**
     * Same parameters and reply type as sendNewYearEnvelope.
     */
    Observable<Envelope> getEnvelopeInfo(String userId, int envelopeId);

    Observable<Envelope> sendNewYearEnvelope(String userId, int envelopeId);

    Observable<BaseResponse2> setRecordWeight(String recordId, int weight, int type);

    Observable<TitleMessage> getMoreTitle(int type);

    Observable<CharmMonthInfo> getCharmRoomMonth(int roomId, int month);

    Observable<BaseResponse2> sendRecordContent(String content, String recordId, String userId, int weight);

    Observable<KSongInfo> getSongLrcInfo(String songId, boolean refresh);

    Observable<UrlResult> getUrlResult(String url, int source);

    Observable<RoomPageList> getVerticalList(int pageNum, boolean refresh);

    Observable<UserAccompanimentList> getUserRecordFileInfo(String userId, String recordId);

    Observable<BaseResponse2> submitFeedback(String id, int typeId, String content, int type);

    Observable<SongTagList> searchSongTags(String name, int page, int pageSize);

    Observable<BaseResponse2> updateVehicle(String userId, int type, int vehicleId);

    Observable<SongDetail2> getLorvaRoDetail(String recordId, String userId, int page);

    Observable<PIdInfo> getPIdInfo(String userId);

    Observable<RoomDetail> getRoomDetail2(String roomId);

    Observable<RechargeInfo> getRechargeList(int page, int pageSize);

    Observable<RecentBrowseRoom> getRecentBrowseRooms(String userId, boolean refresh);

    /**
     * Answers only a bare BaseResponse2, unlike the other month lists, which answer page types.
     */
    Observable<BaseResponse2> getChorusMonthList(int type, int indexId, int month, int singType);

    Observable<ChorusListResponse> searchChorus(int mode, String word, int page, int type, String userId);

    Observable<InviteUserResult> addRoomInviteUser(int roomId, String userId, String addUserIds);

    Observable<ChannelPage.TitledFollowPage> getFollowPage(int page, int pageSize, String userId);

    Observable<SongTagList> getArtistSongs(int mode, String artist, int page, int pageSize);

    Observable<BaseResponse2> uploadChorus(String id, int typeId, String content, int type);

    Observable<SongListPage> getSongListResult(int mode, int page, String userId);

    Observable<SendGiftNumMoral> getSendGiftNum();

    Observable<SongTagList> getTagSongs(int mode, String tagId, int page, int pageSize);

    Observable<SongListPage> getChorusListByPage(int mode, int page, int pageSize);

    /**
     * Has the same signature as VersionCheckApi.queryVersion, so one method can serve both
     * interfaces. In AccountLoginRepository's version of that signature the first argument goes
     * out as platform, the second as lang, the third as biz_id and the fourth as old_version,
     * whatever names this declaration gives them.
     */
    Flowable<Integer> queryVersion(String appName, String channel, String versionName, String language);

    Observable<ChorusSearchResult> searchSongList(int mode, String word, int page, String userId);

    Observable<RankHeader> getRankHeader(String songId, String type, int page, int pageSize);

    /**
     * The wildcard lets an implementation emit a subclass; subscribers can read each item only as
     * a SongTagList.
     */
    Observable<? extends SongTagList> getSongList(int mode, String word, int page, int pageSize);

    Observable<SetupRoomResult> setupRoom(RoomSettingsForm roomSettingsForm);

    Observable<ChannelPage.TitledLevelPage> getCharmList(int page, int pageSize, int month, boolean refresh);

    Observable<BlackListJudgeResult> judgeBlacklist(String userId, String recordId, int type);

    Observable<RoomIdByUserId> getRoomIdByUserId(String userId);

    Observable<GoogleSubscription> googlePayValidate(String userId, String productId, String token);

    Observable<UserVehicleList> getUserVehicleList(String userId, int page, int type);

    Observable<AddHeadAndNicknameResult> addHeadAndNickname(String headUrl, String nickName, String userId);

    Observable<AdsInfo> getAdsInfo(int adType, boolean refresh);

    Observable<VerifyCodeResult> getVerifyCode(String userId);

    Observable<ChorusDetailResponse> getChorusDetail(String recordId, String word, int page);

    /**
     * Answers song.category.SongCategory, not the check.SongCategory row class of the same simple
     * name.
     */
    Observable<SongCategory> getSongCategory(int page);

    Observable<GiftBangInfo> getGiftBang(String recordId, int lastRank, int page, int pageSize);

    /**
     * Same parameters and reply type as getAchieveDetail.
     */
    Observable<AchieveDetailResult> achieveDetail(String curUserId, int achievementId, String userId);

    Observable<SongListPage> getSongListEntry(int mode, int page, String userId);

    Observable<RecordListResponse> getRecordList(String curUserId, int userId, int page, int pageSize);

    /**
     * The only request that takes the same type it answers, a DownloadTask.
     */
    Flowable<DownloadTask> downloadTask(DownloadTask task);

    /**
     * isHomepage is an int, not a boolean.
     */
    Observable<MemberData> getLiveStatus(int userId, String curUserId, int isHomepage);

    Observable<BaseResponse2> uploadUserRecord(int type, int status, int userType);

    Observable<NetInfoResponse> uploadNetInfo(String userId, int type, String networkType, String networkOperator, int level);

    Observable<RankSongList> getRankSongs(String songId, String userId, int lastRank, int type);

    Observable<BaseResponse2> uploadCount(int count);

    Observable<SongListPage> getSongListRank(int mode, String songName, int page, int pageSize);

    Observable<RecordBarrage> getRecordBarrage(String recordId, int startTime, int endTime);

    /**
     * Six String ids follow the user id, each bound only by its position.
     */
    Observable<RedDotInfo> getRedDotInfo(String userId, String commentId, String visitId, String lastChatId, String giftId, String messageId, String lastAttentionShareId, boolean refresh);

    Observable<UserInfo> getUserInfo(String sendUserId, String userId);

    Observable<FeelingList> getFeelingList();

    Observable<RoomUserResult> removeRoomUser(int roomId, String userId, String remUserId);

    Observable<ChannelPage.TitledFollowItemPage> getFollowList(int page, int pageSize, String userId);

    Observable<UpdateKgIdResult> getKgIdInfo(String userId, String id);

    Observable<AppStoreAlertStatus> getAppStoreAlert();

    Observable<BaseResponse2> setEnvelopeSwitch(String userId, int type);

    Observable<SongRecordInfo> getSongRecord(String recId, String curUserId, boolean refresh);

    Observable<RecentVisitList> getNotiVisit(int pageSize, int notiVisitId, int type);

    Observable<RoomManagerResult> getRoomManageUsers(int roomId, String userId, String lastId, int pageNum);

    Observable<RecentRoomsInfo> getRecentRooms(boolean refresh);

    Observable<CheckGoogleSubscriptionResult> checkGoogleSubscription(String token, String userId);

    Observable<RecommendRecordResponse> getRecommendRecords(String userId, String recordId);

    Observable<RoomToolsInfo> getRoomToolsInfo(int roomId);

    /**
     * Answers ChannelPage itself; the list methods above answer the page types nested in it.
     */
    Observable<ChannelPage> getHomeChannel(String userId, boolean refresh);

    Observable<FreeGiftCount> getFreeGiftCount(String userId, int type);

    Observable<ChannelPage.TitledMonthlyPage> getMonthlyList(int page, int pageSize, int month, boolean refresh);

    Observable<AchieveDetailResult> getAchieveDetail(String curUserId, int achievementId, String userId);

    /**
     * One of two giveGift overloads: this one starts with an int room id, the other with a String
     * recording id, and Java picks between them at compile time from the argument types.
     */
    Observable<GiveResponse> giveGift(int roomId, int userCount, String userId, String giftId, String sendUserId, String count);

    /**
     * A gift to a recording (the song gift panel, MarketApiClient.give): the recording, the
     * sender, the gift, the receiver, the count, the gift's source id and the play time it was
     * sent at.
     */
    Observable<GiveResponse> giveGift(String recId, String sendUserId, String giftId, String userId, String count, int sourceId, long playTime);

    Observable<RoomReward> getRewardList(String userId, String rewardId, int page, int pageSize);

    /**
     * The wildcard lets subscribers read the reply only as a ShareRecord.
     */
    Observable<? extends ShareRecord> getShareRecord(String recordId);

    Observable<SongDetail> getSongDetail(String recordId);

    Observable<InviteUserResult> getRoomInviteUsers(int roomId, String userId, int lastId, int pageNum);

    /**
     * Seven arguments, three of them ints before the record id and three after it.
     */
    Observable<LiveRoomMessage> getLiveMessages(int type, int page, int pageSize, String recordId, int lastRank, int dynamicId, int entranceType);

    Observable<RandomPIds> getRandomPIds(String userId);

    Observable<MultiUserPhotos> getMultiUserPhotos(String userId, int size);

    /**
     * isZan is an int, and the dynamic id a String.
     */
    Observable<BaseResponse2> setRecordZan(String dynamicId, String userId, int isZan);

    Observable<UserProfile3> getUserProfile3(String userId);

    Observable<app.chorus.TipResponse> verifyChooseSong(VerifyParams verifyParams);

    Observable<RecentBrowseRoom> getRecentBrowseRoomsV2(String userId);

    /**
     * pagSize is the page size argument of this call alone; the other paged calls name it
     * pageSize.
     */
    Observable<HomeInfo> getHomeInfo(String userId, int type, int page, int pagSize, boolean refresh);

    Observable<BaseResponse2> submitAlertOpinion(String userId, int opinion, String feedback, int alertId);

    /**
     * Answers check.RecordInfo, the type imported above.
     */
    Observable<RecordInfo> getSongTypeDetail(String id, int type);

    Observable<RoomMemberInfo> updateRoomMember(String curUserId, String userId, String nickName, String roomId);

    /**
     * Takes both a record id and a chorus id, then the current user and the page.
     */
    Observable<PlayerChorusInfo> getChorusDetailList(String recId, String chorusId, String curUserId, int page, int pageSize);

    Observable<BaseResponse2> sendCode(String tellNumber, String areaCode);

    Observable<UserWorksRecordFileInfo> getUserRecordTree(String userId);

    /**
     * Answers one more page type nested in ChannelPage, with the usual page and page size.
     */
    Observable<ChannelPage.TitledBubblePage> getBubbleList(int page, int pageSize);
}
