/*
 * Declares, with no method bodies and no state, every data call an implementation must supply.
 * Remote requests return RxJava Observable, Single, Completable or Flowable. Local reads and
 * writes return a List, a boolean, a model object or nothing. A Single yields exactly one value or
 * an error, and a Completable only success or an error, so callers of those members get no stream
 * of updates. Members that return a List, boolean or model hand back their result within the call,
 * so the calling thread waits until it is ready. Many local members share the song id as their
 * key, among them the local-song, history and download-state members.
 */
package com.daldatia.base;

import com.daldatia.network.DownloadTask;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * The app's data calls that presenters reach through getRepository() (AppRepository extends it),
 * as KuroRepository implements them: server requests, cached lists and the song database.
 */
public interface BaseRepository {
    /**
     * isGift and version are Strings, so the caller must turn any flag or number into text before
     * calling.
     */
    Observable<payment.PurchaseResult> verifyPurchase(String isGift, String dataId, String version);

    void updateHistoryVersion(String songId, int version);

    /**
     * Has the same parameter and return types as loadManagerList, so only the method name
     * separates the two requests.
     */
    Observable<com.daldatia.page.live.detail.admintor.AdminList> loadAdminList(int roomId);

    /**
     * Returns the same page type as loadPlayingRooms but also takes pageSize and fansOnly, which
     * loadPlayingRooms lacks.
     */
    Observable<app.chorus.ChannelPage.TitledPlayingPage> loadPlayingPage(int type, int page, int pageSize, boolean fansOnly);

    void logUserLevel(String userId, int level);

    Observable<app.live.room.RoomInfo> enterRoom(int roomId, String userId, int type, String password);

    /**
     * Downloads are handled by several members that identify a download in different ways. This
     * one and observeDownload take the DownloadTask itself, startDownload takes a tag and the
     * task, isDownloading takes a file name, and cancelDownload takes a URL.
     */
    void addDownloadTask(DownloadTask task);

    void deleteLocalSong(String songId);

    Observable<party.PartyList> loadPartyMembers(String partyId, int channelId, int lastUserId, int userStatus);

    Observable<app.chorus.ChannelPage.TitledCharmPage> loadCharmPage(int userId, int page);

    /**
     * ids is an Iterable, so any collection can be passed. The declaration sets no rule on empty
     * input or duplicates.
     */
    Observable<category.SongCategoryList> loadCategorySongs(String categoryId, int page, int pageSize, Iterable<String> ids);

    Observable<record.RecordConfig> loadRecordConfig();

    Observable<app.chorus.ChannelPage.TitledPlayingPage> loadPlayingRooms(int type, int page);

    Observable<vip.VipDetail> loadVipDetail(String id);

    Observable<model.SongList> loadSingerSongs(String singerId, int page, int pageSize);

    Observable<app.chorus.ChorusRankInfo> loadChorusRank(String songId, String categoryId, String userId, String singRank);

    Observable<app.chorus.BaseResponse2> submitSingInfo(String userId, String singType, String userNick, String songId, String songTime, int lyricsNum, String extra);

    Observable<store.ProductList> loadProducts(boolean isGoogle);

    Observable<model.VisitorList> loadVisitors(int page, String userId);

    Observable<fans.FansList> loadFans(String userId, String lastId, int page, int pageSize);

    Observable<rank.RankList> loadRankList(int type, String userId);

    Observable<model.AlbumInfo> loadAlbum(String albumId, String userId);

    void saveHomeCache();

    Observable<model.VersionList> loadSongVersions(String songId, String artist);

    Observable<app.chorus.BaseResponse2> updateRecordInfo(String recordId, String title, String description, int status, String tags);

    Observable<vip.VipInfo> loadVipInfo();

    Observable<model.AuthAlert> loadAuthAlert(String languageCode);

    Observable<com.daldatia.page.live.detail.admintor.AdminList> loadManagerList(int roomId);

    Observable<app.chorus.BaseResponse2> updateRecordState(String recordId, int state, String userId);

    /**
     * Takes one Iterable of tags to add and another of tags to delete, so a single call can do
     * both.
     */
    Observable<model.FeedTags> updateFeedTags(Iterable<String> addList, Iterable<String> deleteList);

    /**
     * pageSize is a String here, as in loadSingers, while most paged members take an int. Callers
     * must convert it, for example String.valueOf(pageSize).
     */
    Observable<app.chorus.ChannelPage.TitledFollowItemPage> loadFollowItems(int userId, int page, String pageSize);

    Observable<model.CheckInInfo> loadCheckIn();

    Observable<record.RecordDetail> loadRecordDetail(String recordId, String userId);

    Observable<app.chorus.ChannelPage.TitledPopularPage> loadPopularPage(int version, int categoryId);

    Observable<app.chorus.BaseResponse2> submitReport(com.daldatia.page.live.report.ReportParams params);

    Observable<friend.FriendList> loadFriends(String userId, int lastId, int size);

    /**
     * Returns a List directly, so the caller waits for the whole query. Unlike queryAllLocalSongs,
     * this member also filters on accompanyType.
     */
    List<app.chorus.SongVersion> querySongs(int page, int pageSize, int songType, int accompanyType, String keyword);

    boolean isDownloading(String fileName);

    /**
     * Keyed by URL, whereas isDownloading is keyed by file name, so checking and then cancelling
     * one download needs both values.
     */
    void cancelDownload(String url);

    Observable<app.chorus.BaseResponse2> reportUser(String userId, String reportUserId, int reportType);

    Observable<model.SearchResult> searchWord(String word, int page, int pageSize);

    Observable<model.SongRankInfo> loadSongRank(String songId, String userId, int lastRank, int type);

    /**
     * A Single, so a subscriber gets exactly one RecentVisitSwitch or an error, never an empty
     * result.
     */
    Single<app.valrorio.RecentVisitSwitch> loadVisitSwitch(int type);

    Observable<app.chorus.ShareList> loadShareList(int type, int page, String userId, int pageSize, int source);

    Observable<store.OrderResult> payOrderToServer(String channel, int status, String data);

    Observable<share.ShareConfig> loadShareConfig(boolean youtubeShare);

    Observable<lyric.LyricInfo> loadLyricInfo(String songId, int userId);

    Observable<quest.TaskList> loadTasks(int type, int page);

    void logGiftStart(gift2.GiftLogInfo logInfo, String userId);

    Observable<model.SongList> loadSongList(int filter, String keyword, int source, int page, int pageSize);

    /**
     * strategy is a plain int here, as in loadVisitNotices and loadWorks. loadTrophies and
     * loadUserProfile take a LoadStrategy object instead, so values cannot pass between the two
     * styles without conversion.
     */
    Single<gift.GiftBag> loadGiftBag(String userId, int page, int pageSize, int strategy);

    void logSessionStatus(String sessionId, int status, int notMeDuration);

    /**
     * Takes eighteen positional parameters with runs of the same type: songTime, songId and
     * songType are consecutive Strings, and valueA and valueB are consecutive ints. A swapped
     * argument therefore compiles without error.
     */
    void logRoomSongEvent(int eventType, String userId, int roomId, String songTime, String songId, String songType, int valueA, int valueB, String youtubeId, String songUserId, int hasEar, String earInfo, int earBack, float score, int singTime, long iid, int earMode, int singType);

    Observable<fans.FansList> loadFollows(String userId, int page, int pageSize);

    Observable<model.SongList> loadRecommendSongs(int start, int id, int isUp);

    Observable<room.RoomGiftRecord> loadRoomGifts(String roomId, int offset);

    /**
     * All eight parameters are Strings, price and finalPrice included, so the compiler cannot
     * catch a reordered argument.
     */
    Observable<account.PaymentVerifyResult> verifyPayment(String price, String finalPrice, String key, String voucherId, String payload, String product, String verifyData, String orderId);

    Observable<model.UploadResult> submitWork(String recordId, String songId, String title, String artist, int tone, String singStyleIds, int status, int type);

    Observable<app.chorus.BaseResponse2> deleteRecord(String recordId, String userId);

    Observable<app.chorus.BaseResponse2> bindAccount(String account, String password, String email, String token, String userId, String roomId);

    Observable<model.CharmInfo> loadCharmInfo(String userId, String lastContribute, boolean needContribution);

    Observable<app.chorus.BaseResponse2> updateLabel(String userId, String categoryId, int level, String labelId);

    Observable<model.UploadUrlResult> fetchTopicDetail(String url, String sign);

    Observable<model.CategoryInfo> loadCategory(int categoryId);

    Observable<banner.BannerList> loadBanners(int type, int page, int pageSize);

    Observable<rank.RankReward> loadRankReward(int type, String userId);

    Observable<app.chorus.ModuleList> loadModules(int version, int categoryId);

    /**
     * pageSize is a String while page is an int, so the two paging values are passed in different
     * types.
     */
    Observable<singer.SingerList> loadSingers(String language, int page, String pageSize);

    Observable<app.live.room.RoomSetting> loadRoomManage(String roomId);

    Observable<room.RoomConfig> loadRoomConfig(String roomId);

    Observable<app.chorus.ChorusListResult> loadChorusList(int page, int groupType, String keyword);

    void saveHistory(history.PlayHistory playHistory);

    Observable<lyric.LyricList> loadLyrics(String songId, int type);

    Observable<app.chorus.BaseResponse2> likeRecord(String userId, int resourceId, int lyricPrize);

    Observable<com.daldatia.page.discover.more.MoreData> loadDiscoverMore(int type);

    Observable<banner.AdList> loadAds(int page, int pageSize);

    Observable<app.chorus.BaseResponse2> inviteSing(String songId, String talentUserId, String title, int recordTime);

    Observable<app.chorus.SongDetail> loadSongDetail(String songId, boolean isChorus);

    /**
     * LoadStrategy has no import, so Java resolves it from this interface's own package.
     */
    Single<app.melnevel.UserTrophyInfo> loadTrophies(String userId, LoadStrategy load);

    Observable<model.CommentList> loadComments(String songId, int page);

    Observable<friend.FriendRequestList> loadFriendRequests(int page, boolean unreadOnly);

    /**
     * Same shape as querySongs but without accompanyType. It also returns its List directly, so
     * the caller waits for the query.
     */
    List<app.chorus.SongVersion> queryAllLocalSongs(int page, int pageSize, int songType, String keyword);

    Observable<model.ConfigResult> loadConfig(String version, String choice);

    Observable<app.chorus.BaseResponse2> sendFlower(String userId, int type, String recordId, int count);

    Observable<model.SongList> loadSimilarSongs(String songId, int page, int pageSize);

    Observable<app.chorus.BaseResponse2> updateMicState(String roomId, int userType, int anonymous);

    Observable<model.CollectResult> collectSong(String userId, String folderId, int startIndex);

    Observable<vip.VipPurchase> buyVip(String vipProducts);

    Observable<app.live.room.RoomInfo> loadRoomInfo(int roomId, String userId);

    Observable<com.daldatia.page.live.detail.LiveDetailInfo> loadLiveDetail(String roomId);

    Observable<group.GroupInfo> loadGroupInfo(int roomId, int userType);

    Observable<app.live.room.RoomSetting> updateRoomSetting(String roomId, boolean enabled);

    Observable<app.chorus.BaseResponse2> updateSeat(int roomId, int seat, int operateType, int anonymous);

    Observable<model.ChorusJoinList> loadChorusJoins(int page, String chorusId, int pageSize, int type, String userId);

    Observable<square.PostList> loadPosts(int start, String userId, String category);

    /**
     * count is a String here, while sendRoomGift takes an int count, so the two gift calls need
     * their counts in different types. sendTime is a long.
     */
    Observable<gift.GiveResponse> sendRecordGift(String recordId, String sendUserId, String giftId, String recordUserId, String count, int anonymityId, long sendTime);

    Observable<app.chorus.ChannelPage.TitledFollowPage> loadFollowPage(int userId, int roomId, String anonymousId);

    Observable<app.chorus.DefaultRankInfo> submitRankScore(String songId, String userId, String score, int rankFlag);

    Observable<model.SongList> loadSongsByCategory(int songId, String userId, int category, int id);

    Observable<app.chorus.BaseResponse2> sendComment(String userId, int targetId, String content, int type);

    Single<app.notification.NotificationList> loadVisitNotices(int pageSize, int notiVisitId, String userId, int strategy);

    Observable<app.chorus.ChorusListResult> loadHotChorus(int tabId, int sceneType, String type);

    Observable<model.SongSearchResult> searchSongs(int searchType, String keyword);

    Observable<blacklist.BlockResult> blockUser(String userId, String targetId);

    Observable<present.GiftPanel> loadGiftPanel();

    Observable<model.SongList> loadSongPack(int type, String versionCode, int cacheStrategy, int packType);

    Observable<app.chorus.ChorusListResult> loadNewChorus(int page, int pageSize, int type);

    void updateLocalSongPath(String songId, String path);

    Observable<model.ChorusDetail> loadChorusDetail(int page, String songId, int pageSize, String lrcType);

    Observable<model.MineMenu> loadMineMenu();

    Observable<model.ScoreRank> loadScoreRank(String userId, String songId, int rank, int isUp);

    /**
     * The wildcard return means callers can read each item as a SongList but cannot name the exact
     * subtype. As a result, the Observable cannot be assigned to Observable<SongList> without a
     * cast.
     */
    Observable<? extends model.SongList> loadSongListByTag(int tagId, String lastSongId, int page, int pageSize);

    void updateDownloadState(String songId, int state);

    Observable<upload.UploadResponse> upload(upload.UploadRequest request);

    Observable<app.chorus.ChannelPage.ContributionPage> loadContributionPage(int roomId, int start, int pageSize, boolean fansOnly);

    /**
     * Returns the model directly rather than through a stream, so the caller waits for the lookup.
     */
    app.chorus.SongVersion getLocalSong(String songId);

    Observable<model.RoomSwitchResult> switchRoomState(String roomId, String userId, int roomSwitch);

    Observable<model.VersionList> loadVersionsBySong(String songId);

    /**
     * duration is an int here but a long in updateDuration. A value above Integer.MAX_VALUE
     * (2147483647) therefore fits only updateDuration.
     */
    void updateLocalSong(String songId, int state, int duration, int totalSize);

    void logMicExit(app.live.room3.SeatRoster.LmLogInfo exitInfo);

    Observable<manage.LanguageInfo> loadLanguageInfo(String language);

    Observable<model.RecommendUser> loadRecommendUser(String recUserId, String orderId, String userId);

    Observable<search.UserSearchResult> searchUsers(String query, int page, int pageSize);

    void logGiftFilter(gift2.GiftLogInfo logInfo, String userId);

    Observable<payment.OrderInfo> createOrder(String version, String categoryId, String productId);

    Observable<model.BadgeInfo> loadBadges(int type, boolean wearOnly);

    Observable<model.TagList> loadUserTags(String userTag);

    Observable<model.CategorySongs> loadCategoryPage(String categoryId, String lastId, int version);

    Observable<badge.BadgeConfig> loadBadgeConfig(int version);

    Observable<feed.FeedList> loadFeed(String userId, int type, int page, int pageSize);

    /**
     * Takes twenty-four positional parameters, including runs of floats (effectAdjust,
     * reverbAdjust, bass, and later latency, gain, boost) and two consecutive longs (r10V, r12V).
     * Arguments swapped within a run still compile, so callers must follow the declared order
     * exactly.
     */
    void onSoundEffectChanged(int isChorusSong, String av, String noiseSuppress, int userType, int earMode, String songId, String versionCode, String chorusId, float songTime, long r10V, long r12V, float effectAdjust, float reverbAdjust, float bass, int bgLen, int versionType, float latency, float gain, float boost, int firstEffect, int effect, int entrance, String customEffectId, int setLevel1);

    void updateDuration(String songId, long duration);

    history.PlayHistory getHistory(String songId);

    Observable<singer.SingerSongs> loadSingerDetail(String singerId, int page, String songId);

    Observable<app.chorus.ChorusListResult> loadUserChorus(int page, int size, String userId);

    Observable<model.ListenerList> loadListeners(String songId, int time, int timeType, int timeLevel);

    void onPlaybackEnded();

    void insertLocalSong(app.chorus.SongVersion localSong);

    /**
     * Returns a Flowable rather than an Observable, so the DownloadTask updates support RxJava
     * backpressure and a subscriber can limit how many it requests.
     */
    Flowable<DownloadTask> observeDownload(DownloadTask task);

    Observable<mission.MissionList> loadMissions(int type, String userId, int page);

    /**
     * Emits a bare String rather than a response model, so there is no wrapper object holding
     * extra fields.
     */
    Observable<String> getSignedUrl(String objectName, String bucketName, String type);

    Observable<app.chorus.BaseResponse2> setRoomMode(int floatType, int scrollId, int mode);

    Observable<store.StoreConfig> loadStoreConfig(boolean isGooglePay);

    void updateLocalSongInfo(app.chorus.SongVersion localSong);

    Observable<model.TopicResult> loadTopics(String userId, int roomId, String variant, String groupId, int size);

    Observable<model.SongRankInfo> loadRankTop(String songId, String userId, int rankTimeType, int scoreType);

    Observable<app.chorus.BaseResponse2> leaveRoom(int roomId);

    void deleteHistory(String songId);

    Observable<record.ApproveResult> approveRecord(String userId, int approveRecordId, int status);

    Single<works.WorkList> loadWorks(int page, int pageSize, String userId, int strategy);

    Observable<message.MessageCount> loadMessageCount(String channel, String appKey, String sessionId, String av, String userId, String token, String userLanguage, boolean fromPush);

    void startDownload(String tag, DownloadTask task, String localSongType);

    Observable<room.manager.InviteInfo> loadInviteInfo(String chatId, String userId);

    Observable<app.chorus.DefaultRankInfo> submitPlainScore(String songId, String userId, String score);

    Observable<model.ChorusPlayInfo> fetchSongPlayUrl(String songId, String userId, int lastRank, int type, String recordId);

    Observable<vip.VipPrivilege> loadVipPrivilege();

    Observable<model.ShareResult> shareRecord(int actionType, String originalKey, String data);

    Observable<com.daldatia.network.ApiResponse> reportShare(String userId, int shareId);

    Observable<app.chorus.ChannelPage.TitledFollowItemPage> loadFollowRooms(int page, int pageSize, String userId);

    void logGiftDone(gift2.GiftLogInfo logInfo, String userId);

    Observable<vip.InviteReward> bindInviteCode(String inviteCode, String friendUserId);

    void logShare(String userId, String target);

    void logRoomConnection(int state, String userId, int roomId, String url, long costNanos);

    Observable<model.CheckInResult> checkIn();

    Observable<app.chorus.BaseResponse2> setSongPrivacy(String songId, int state);

    Observable<song.SongInfo> loadSongInfo(String categoryId, String paramId, boolean isPractice);

    Observable<visit.VisitList> loadVisits(int type, int page, int pageSize);

    Observable<category.SongCategoryList> loadCategoryByLabel(int page, String categoryId, String label, int pageSize);

    /**
     * A Completable carries no value: subscribers learn only that the update finished or failed.
     * updateLoadingAds and setAutoDownload behave the same way.
     */
    Completable updateLevelJson(boolean force, String version);

    Observable<friend.TokenInfo> loadToken(boolean showToken);

    Observable<model.VodInfo> loadVod(String recordId, String currentVodId);

    Observable<feed.FeedSearchResult> searchFeed(String keyword, String platform);

    Observable<room.RoomSummary> loadRoomSummary(int roomId);

    /**
     * refresh is a plain boolean passed with the channel id, and the page comes back as the outer
     * ChannelPage type rather than one of its Titled page types.
     */
    Observable<app.chorus.ChannelPage> loadChannelPage(String channelId, boolean refresh);

    Observable<present.GiftRecordList> loadGiftRecords(String userId, int lastId);

    Observable<app.chorus.ChannelPage.TitledPopularUserPage> loadPopularRooms(int userId, int styleId, int page, boolean voiceChatMode);

    Observable<singer.SingerSongs> searchSingers(String categoryId, int page, String keyword);

    /**
     * giftId and count are ints here, while sendRecordGift takes both as Strings.
     */
    Observable<gift.GiveResponse> sendRoomGift(int giftId, int count, String userId, String recUserId, String anonymousId, String targetRoomId);

    Completable updateLoadingAds();

    Completable setAutoDownload(boolean localConfigArrived);

    void updateDownloadProgress(String songId, String type, int progress, int total);

    List<history.PlayHistory> getHistoryList(String songId);

    void logRoomSound(app.chorus.EnumCounter soundLog, String userId);

    Observable<record.ApproveList> loadApproveList(String recordId, String lastId, int isUp, int page, int pageSize);

    Observable<room.RoomUserList> loadRoomUsers(String roomId, String userId, int page, int pageSize);

    /**
     * Like loadSongListByTag, this returns a wildcard Observable, so callers read items as
     * AddressResult without knowing the exact subtype.
     */
    Observable<? extends model.AddressResult> address(String uid);

    void logOldLyricDownload(String userId, String songId, String lrcPath);

    Observable<model.ChorusCheck> checkChorus(String chorusId);

    void logGiftConfirm(gift2.GiftLogInfo logInfo, String userId);

    Observable<square.PostList> loadUserPosts(int start, String userId, int id, int score);

    Observable<model.RecommendList> loadRecommend(int type, int page, int pageSize, String userId, int language, int region, int source);

    Observable<vip.PaymentResult> payVip(String payment);

    Observable<app.live.room.RoomToolsInfo> updateRoomCover(String coverPath, int position);

    Observable<app.chorus.BaseResponse2> followUser(String userId, String followUserId, int create);

    Observable<model.UserDetail> loadUserDetail(String userId);

    Observable<model.ShareResult> shareToPlatform(share.ShareRequest request);

    void logSongPrepared(int chorusFlag, String userId, String sessionId, String av, int userType, int earMode, String songId, String versionCode, String chorusId, int effect, int entrance, int delayStart, int delayEnd, int latency, int gain);

    Observable<app.live.room.RoomSetting> loadRoomSetting(String roomId);

    Observable<app.chorus.BaseResponse2> sendImMessage(String userId, String content);

    Observable<app.chorus.HomeInfo> loadHomePage(String version, int cacheStrategy, int filter, int isPrivate, boolean fromLimitFree);

    void logGiftResponse(gift2.GiftLogInfo logInfo, String userId);

    Observable<app.chorus.BaseResponse2> setRecordTop(String recordId, int top, String userId, int type);

    void logPlayback(int eventType, String userId, String songId, int playMode, int startTime, int endTime, long duration, int errorCode, String errorMessage, int networkType);

    Observable<work.WorkDetail> loadWorkDetail(String workId, int type);

    /**
     * Overloads createRoom(RoomSettingsForm) below. Java selects this form when given four String
     * arguments, and it returns CreateRoomResult rather than SetupRoomResult.
     */
    Observable<room.CreateRoomResult> createRoom(String type, String name, String sign, String data);

    /** Creates a room from the setup form (the room setup screen, with its cover already uploaded). */
    Observable<app.room.setup.SetupRoomResult> createRoom(app.room.setup.RoomSettingsForm form);

    Observable<feed.RecordFeed> loadRecordFeed(String latestRecordId, String pageLanguage, String categoryId, int isPP, int userRegion);

    /**
     * score is a long, and sentenceDetails is a List of DownloadTask2 passed along with the other
     * fields in one call.
     */
    void logScoreDetail(String userId, int mode, long score, List<app.chorus.DownloadTask2> sentenceDetails, String av, int saving, int pitchSwitch, String noiseSuppress);

    void uploadWorkInfo(work.LocalWork localWork, message.SongMeta songMeta);

    Observable<app.chorus.BaseResponse2> setRoomPassword(String userId, String password);

    Observable<party.PartyDetail> loadPartyDetail(String partyId);

    Observable<app.chorus.ChannelPage.TitledLevelPage> loadLevelPage(int userId, int page);

    Observable<model.HotSongs> loadHotSongs();

    Observable<app.chorus.BaseResponse2> submitSongState(String songId, int state);

    Observable<model.FeedbackResult> submitFeedback(model.FeedbackRequest request);

    Observable<app.chorus.ChorusListResult> searchChorus(int type, String keyword, int page, int searchType);

    /**
     * Like loadTrophies, this takes a LoadStrategy and returns a Single, so a subscriber receives
     * exactly one UserProfile or an error.
     */
    Single<app.signin.UserProfile> loadUserProfile(String userId, LoadStrategy load);
}
