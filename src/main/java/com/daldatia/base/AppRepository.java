/*
 * Declares the one repository contract that presenters use, joining BaseRepository and DataSource
 * with the app's own requests. Results come back in several forms: RxJava Observable, Single,
 * Flowable and Completable, Kotlin Flow, LiveData, or Kotlin suspend calls. Each caller therefore
 * subscribes, collects or observes in whatever style the method it calls returns. BaseMvpPresenter
 * keeps the instance that RepositoryFactory builds in a static lazy value, so every presenter
 * derived from it shares one implementation. The void members return nothing to observe and are
 * called only for their side effects.
 */
package com.daldatia.base;

import java.io.InvalidClassException;

import app.model4.UserProfile;
import data.DataSource;
import detail.DetailResult;
import gift2.GiftList;
import home.HomeConfig;
import message.MessageAction;
import model.ConfigList;
import model.MessageList;
import check.RecordData;
import check.RecordItem;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlinx.coroutines.flow.Flow;
import androidx.lifecycle.LiveData;

public interface AppRepository extends BaseRepository, DataSource {
    void releaseResources();

    void setToken(String token);

    <T extends app.data.SongInfo> Observable<T> loadModel(T model, int type);

    /**
     * Returned as a Flowable rather than an Observable, so the consumer can apply backpressure.
     */
    Flowable<GiftList> fetchRoomList(String param, int size, boolean relocate);

    Observable<app.signin.TelephoneCountryList> fetchItemsPage(int page, boolean refresh);

    Observable<HomeConfig> fetchHomeConfig(boolean local);

    Observable<app.home.recommend.RecordComment> getRecordComments(String recordId, String userId, int type, int page, int pageSize);

    /**
     * A Single delivers exactly one result or one error, not a stream of pages. The cache strategy
     * is passed as a plain int.
     */
    Single<app.comment2.CommentMessageResult> getCommentList(int page, int pageSize, String userId, int cacheStrategy);

    Observable<app.roomlist.SystemRoomList> getSystemRoomList(int page, boolean forceNetwork);

    /**
     * Returned as a Kotlin Flow, so it is consumed by collecting inside a coroutine, for example
     * in a BaseMvpPresenter's main-thread scope, rather than by subscribing.
     */
    Flow<app.chorus.BaseResponse2> requestSeatInfo(int index, String userId, int seatId);

    Flow<app.chorus.BaseResponse2> searchSongList(String userId, int page, String keyword, String extra, int reset);

    Flow<app.chorus.ToastResponse> searchSongs(String userId, int index, String keyword);

    /** Reports a YouTube video that failed to play (VipApiClient.verifyYoutubeLinkFail); emits the server's reply. */
    Flow<app.chorus.ToastResponse> verifyYoutubeLink(String userId, String videoId);

    /** The web page's record upload post (ApiService's, which the repository hands to its network module): the server's reply as it came. */
    Observable<String> updateSongState(String userId, String state, String fileUrl);

    Observable<MessageList> fetchMessages(MessageAction action, int page, int number, String option1, String option2, String option3);

    /**
     * Nothing is returned, so a caller cannot tell whether the event was handled.
     */
    void postEvent(RecordData recordData);

    /**
     * Takes a string resource id plus varargs arguments and returns a String synchronously. Like
     * getStringById, it involves no stream.
     */
    String getFormattedString(int resStringId, Object... args);

    String getStringById(int resId);

    Observable<UserProfile> loadUserProfile(String id);

    /**
     * The DetailType argument selects which kind of detail is loaded for the id. The result
     * arrives once, as a Single.
     */
    Single<DetailResult> loadDetail(String id, DetailType type);

    void clearSession();

    void refreshAll2();

    Observable<ConfigList> loadConfigList();

    /**
     * A Completable signals only success or an error and carries no value.
     */
    Completable syncData();

    Observable<app.chorus.BaseResponse> updateSetting(String userId, int type, int value);

    /**
     * Declares the checked InvalidClassException, so Java callers must catch or rethrow it. This
     * applies on top of any errors the returned Completable reports through onError.
     */
    Completable removeItem(int type) throws InvalidClassException;

    void saveItem(String key, RecordItem item);

    Observable<app.chorus.ChorusListResult> loadFriendChorus(int type, int page, int pageSize);

    Observable<app.chorus.ChorusListResult> loadOriginalChorus(int type, int page, String userId);

    Observable<app.chorus.ChorusListResult> loadMyChorus(int type, int page, String userId);

    Observable<app.chorus.ChorusListResult> loadHallChorus(int type, int page, String userId);

    Observable<app.chorus.ChorusInfoList> searchChorusInfo(int type, String word, int page, String userId);

    /**
     * This is a Kotlin suspend function as Java sees it. The trailing Continuation receives the
     * Flow, and the Object return is either that Flow or the coroutine suspension marker.
     */
    Object fetchAlbumList(String userId, int page, String[] keys, kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends app.chorus.BaseResponse2>> continuation);

    /**
     * Also a suspend function: it resumes its continuation with a Flow of ToastResponse.
     */
    Object fetchSeat(int seat, String userId, kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends app.chorus.ToastResponse>> continuation);

    /**
     * A suspend function whose id is a boxed Integer, so null is accepted by the signature.
     */
    Object addItem(String userId, Integer id, String url, String title, int kind, kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends app.chorus.BaseResponse2>> continuation);

    Observable<song.SongHistoryPage> getSongHistory(int page, boolean refresh);

    Flow<app.chorus.BaseResponse2> verifyEmail(String userId, String email);

    Observable<model.TagList> getTagList();

    Observable<app.chorus.BaseResponse2> addZan3(String recordId, String userId, int type, String songUserId);

    Observable<app.bubble.sound.LuckyBubbleReward> sendLuckPaoPaoReward(int luckId, String userId);

    Observable<app.bubble.sound.LuckyBubble> getOnlineCount(int roomId, String userId);

    Observable<app.chorus.BaseResponse2> unfollowUser(String userId, String targetUserId);

    Observable<app.chorus.BaseResponse2> followUsers(String userId, String targetUserIds);

    Observable<app.chorus.BaseResponse2> addOrDelDynamic(String dynamicId, String userId, int type);

    Observable<app.chorus.RecordImageList> getRecordImgList(String userId, String recordId);

    Observable<app.chorus.MessageResponse> getRoomStatus(int roomId, String userId, int type);

    Flow<app.chorus.EmailLoginResult> emailBindOrLogin(String userId, String email, String code, int type);

    Observable<app.signin.LoginUserInfo> requestEmailCode(String account);

    Flow<app.chorus.BaseResponse2> queryDeviceAccount(String userId, String email);

    Observable<app.chorus.UploadUrlResponse> requestSmsCaptcha(String url, String phone);

    /**
     * Takes concrete ArrayLists of song and record ids. Its PullOffShelvesRecord reply is the
     * input type that ShelfSyncMapper maps into an UnShelveMap.
     */
    Observable<app.chorus.PullOffShelvesRecord> verifyPullOffShelvesRecord(java.util.ArrayList<String> songIds, java.util.ArrayList<String> recordIds);

    Observable<app.chorus.BaseResponse2> removeRecommendUser(String userId);

    /** Reports whether the signed-in user's info was modified (the flag sign-in sets). */
    Observable<app.chorus.BaseResponse2> reportModifyStatus(String userId, boolean modified);

    Observable<app.chorus.BaseResponse2> requestItemDetail(String userId, int itemId);

    Observable<app.chorus.BaseResponse2> fetchRankList(String userId, String month);

    Observable<com.daldatia.page.live.detail.admintor.AdminListInfo> getKickOutList(int roomId);

    Observable<com.daldatia.page.live.detail.admintor.AdminListInfo> getBlockadeList(int roomId);

    Observable<app.chorus.BaseResponse2> requestReward(String extra);

    Observable<app.ixdetro.Mp3UrlResult> fetchRecordMediaUrl(String userId, String recordId);

    Observable<app.chorus.UploadUrlResponse> requestUploadUrl(String url, String userId);

    Observable<app.chorus.ModuleList> getBannerObservable();

    Observable<app.chorus.SongInfoList> getSongInfoObservable();

    Observable<app.chorus.UserListResponse> fetchHotWords(int page, int size);

    Observable<app.chorus.SongListResponse2> fetchRecommend(int flags, String keyword);

    Observable<app.chorus.SongListResponse> searchSections(int flags, String keyword);

    Observable<app.chorus.SongTagList> getSongRecords(int songId, int page, int pageSize);

    Observable<app.chorus.SongTagList> getAlbumSongs(String albumId, int page, int pageSize);

    Observable<app.chorus.SongTagList> getGenreSongs(String genre, int page, int pageSize);

    Observable<app.chorus.SongTagList> getCollectionSongs(String userId, int collectionId, int page, int type, String value);

    Observable<app.chorus.SongTagList> getFilteredSongs(String filter, int page, int pageSize);

    Observable<app.chorus.BaseResponse2> thankComment(int userId, int shareId, int commentId);

    Observable<app.chorus.BaseResponse2> deleteComment(int commentId);

    Observable<app.chorus.BaseResponse2> deleteShare(int userId, int shareId, int type);

    Observable<app.chorus.UserRankBoard> loadChorusRankList(String songId, String userId, int page, int pageSize);

    Observable<app.chorus.BaseResponse2> getRecommendList(String userId, int page, int pageSize);

    Observable<app.chorus.UpgradeDialogConfig> checkShowAuth(String userId);

    Observable<app.chorus.BaseResponse2> submitVerifyCode(String accountId, int page, String verifyCode, int size);

    Observable<app.song.Song> getPlayInfo(String recordId, String userId, boolean refresh);

    Observable<app.chorus.BaseResponse2> addReply3(String userId, int targetId, String content, int relativeTime);

    /**
     * The LoadStrategy argument is passed through to choose how the profile is sourced. The result
     * is a Flowable, so more than one profile value may be emitted.
     */
    Flowable<app.model4.UserProfile> fetchUserInfo(String userId, LoadStrategy strategy);

    /**
     * The score is a float, while the other fields are passed as strings and ints.
     */
    Observable<app.chorus.BaseResponse2> validateUpload(String userId, String songId, String songName, String singer, float score, int recordType, String chorusId, String accompaniment);

    /**
     * A Completable: callers learn only whether the parse or check finished or failed.
     */
    Completable parseCharmLevelJson(boolean justCheck);

    /**
     * The logging calls here and below return void and give no completion signal.
     */
    void logSignUp(String userId, int platform);

    void logBannerClick(String userId, String bannerId);

    void logYoutubeLrcDownload(String userId, String songId, String state);

    /**
     * Takes both the record data and the player's song info in one call.
     */
    void saveRecord(check.RecordData recordData, app.data.PlayerSongInfo songInfo);

    <T> Observable<T> parseJson(String json, Class<T> cls);

    /**
     * Accepts any Object value under a string key.
     */
    void putCache(String key, Object value);

    void saveResponse(String userId, app.chorus.Response response);

    /**
     * Returns LiveData rather than an Rx stream, so the result is observed against a lifecycle
     * owner.
     */
    LiveData<app.chorus.AddRecordResult> addRecord(RecordData recordData, app.chorus.RecordUploadInfo songInfo, app.chorus.ConfigOption option);

    /**
     * The boolean selects the variant that is loaded.
     */
    Observable<app.zalsatra.SelroVexData> loadSelroVex(boolean compere);

    /** A room's entry in a month's contribution ranking, with the ranking's tab names. */
    Observable<contributionui.RoomContribution> loadRoomContribution(int roomId, int monthId);

    /** The users who gave to a room (type 1) or received in it (type 2) in a month, ranked. */
    Observable<contributionui.RoomDetail> loadRoomContributionList(int roomId, int type, int monthId);

    /** A chorus record's detail page (ApiService's request; AbstractRepository hands it on). */
    Observable<app.chorus.SongDetail2> getLorvaRoDetail(String recordId, String userId, int page);

    /** The choruses joined to a record, filtered by a word (ApiService's request). */
    Observable<app.chorus.ChorusDetailResponse> getChorusDetail(String recordId, String word, int page);

    /** Sets a joined chorus's weight, or removes it (ApiService's request). */
    Observable<app.chorus.BaseResponse2> setRecordWeight(String recordId, int weight, int type);

    /** Joins a record to a chorus (ApiService's request). */
    Observable<app.chorus.BaseResponse2> changeChorusRecord(String recordId, String chorusId, int type);

    /** A user's profile as the signed-in user sees it (ApiService's request). */
    Observable<app.chorus.UserProfile> getUserProfile(String curUserId, String userId);
}
