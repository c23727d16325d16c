/*
 * Sends the app's backend requests and returns each answer as an RxJava stream, implementing
 * ApiBridge on top of one NetworkConfig that is cast to NetworkManager. Many methods fill a
 * RequestParams map, call one of NetworkManager's get, getWithParams, cached, post or postBytes
 * calls, and compose a MvpTransformerFactory transformer that decodes the body into a model class.
 * Others go through request, requestPlain and requestEncrypted, which all end in requestGeneric:
 * the data is serialized to a string, turned into bytes and handed to BytesRequestMapper with an
 * EncryptionMode. A few methods build binary bodies with buildBuffer: a fixed-size little-endian
 * ByteBuffer filled by a ByteWriter and passed through KCryptor.encrypt. The nested value classes
 * carry the fields those writers lay out, and HeaderInterceptor is an okhttp interceptor that
 * stamps the client's identity headers onto each outgoing request.
 */
package com.daldatia.base;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.daldatia.network.AppUtils;
import com.daldatia.network.DownloadResult;
import com.daldatia.network.DownloadTask;
import com.daldatia.network.NetworkConfig;
import com.daldatia.network.NetworkManager;
import com.daldatia.network.RequestParams;
import com.daldatia.page.discover.more.TitleMessage;
import com.daldatia.page.live.detail.RoomDetail;
import com.daldatia.page.live.detail.admintor.AdminListInfo;
import com.daldatia.page.live.report.ReportParams;
import com.daldatia.widget.bannerx.BannerX;
import com.welrafen.kcrypt.KCryptor;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Objects;

import app.achieve.AchieveDetailResult;
import app.achieve.AchieveResult;
import app.liveroom.RecentBrowseRoom;
import app.liveroom.RoomIdByUserId;
import bubble.LuckPaoPaoResult;
import bubble.LuckPaoPaoSendResult;
import charm.CharmMonthInfo;
import app.chorus.RankInfo;
import app.ads.ScreenSupport;
import app.redenvelope.Envelope;
import app.redenvelope.RedEnvelope;
import app.findfriends.FindFriendsResult;
import gift2.ComboGiftResult;
import gift2.FreeGiftCount;
import gift2.SendGiftNumMoral;
import gift.GiveResponse;
import app.live.invite.InviteUserResult;
import app.kg.model.AreaList;
import app.kg.model.FeelingList;
import app.kg.model.PIdInfo;
import app.kg.model.RandomPIds;
import app.kg.model.UpdateKgIdResult;
import app.kg.model.ZoneData;
import app.live.room.CompetitionRedPocket;
import app.live.room.MultiUserPhotos;
import app.live.room.RoomMemberInfo;
import app.live.room.RoomReward;
import app.live.room.RoomSetting;
import app.live.room.RoomToolsInfo;
import app.member.MemberData;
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
import model.ChorusSearchResult;
import model.GoogleSubscription;
import app.chorus.HomeInfo;
import app.chorus.KSongInfo;
import app.chorus.Pair2;
import app.chorus.LiveRoomMessage;
import app.chorus.NetInfoResponse;
import app.chorus.OfficialPostInfo;
import app.chorus.PhotoListResult;
import model.PlayRecordUploadResult;
import app.chorus.RankHeader;
import model.RankSongList;
import app.chorus.RecordListResponse;
import model.RoomUserResult;
import app.chorus.ShareRecord;
import app.chorus.SongDetail;
import app.chorus.SongDetail2;
import app.chorus.RecordUploadInfo;
import model.SongListPage;
import model.SongSearchResult;
import app.chorus.SongTagList;
import app.chorus.SongTypeLimited;
import model.ToolListInfo;
import app.chorus.UploadPermission;
import app.chorus.UploadUrlResponse;
import app.chorus.UrlResult;
import app.chorus.UserAccompanimentList;
import app.chorus.UserProfile;
import app.chorus.UserProfile3;
import app.chorus.VerifyCodeResult;
import app.ixdetro.Mp3UrlResult;
import player.GiftBangInfo;
import player.PlayerChorusInfo;
import player.RecommendRecordResponse;
import app.recharge.RechargeInfo;
import app.home.recommend.RecommendInfo;
import app.home.recommend.RecommendMain;
import app.home.recommend.RecordBarrage;
import check.RecordInfo;
import app.data.RedDotInfo;
import app.roomlist.RecentRoomsInfo;
import roomlist.RoomPageList;
import app.roomlist.SearchLiveRoomInfo;
import room.manager.RoomManagerResult;
import app.room.setup.RoomSettingsForm;
import app.room.setup.SetupRoomResult;
import app.signin.AddHeadAndNicknameResult;
import app.signin.MobileVerifyResult;
import app.zalsatra.VerifyParams;
import song.category.SongCategory;
import songrecord.SongRecordInfo;
import app.melnevel.SongPlayStarInfo;
import app.store.BuyCoinByDiamondResult;
import app.store.CoinStoreInfo;
import app.store.DiamondStoreInfo;
import app.audio3.AppConfig;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.live.userinfo.UserInfo;
import room.userrecord.RoomUserRecordList;
import room.userrecord.UserWorksRecordFileInfo;
import app.util.ApiUrls;
import app.util.DeviceInfo;
import app.util.KuroAppUtils;
import app.vehicle.UserVehicleList;
import app.valrorio.RecentVisitList;

/**
 * Holds the per-install values that many methods copy into their parameter maps: device id,
 * channel, platform, version and app language. They are final and fixed for the life of the
 * instance; of the instance fields, only clientToken can change after construction.
 */
public abstract class NetworkApi implements ApiBridge {
    public static final int ZERO = 0;
    public final Context context;
    public final String deviceId;
    public final int channelId;
    public final int platform;
    public final String version;
    public final String appLanguage;
    /**
     * Every request in this class goes through this client. The constructor casts it to
     * NetworkManager, so passing a NetworkConfig of any other type fails with ClassCastException
     * at construction rather than on the first request.
     */
    public final NetworkConfig requestClient;
    /**
     * The request client as the repositories and mappers read it.
     */
    public final NetworkManager networkManager;
    /**
     * The session's user token (the repository's setToken), which the room and user-info requests
     * send as client_token.
     */
    public String clientToken;
    /**
     * Answers queryVersion. It is built over the same requestClient, so version checks share the
     * client with every other call here.
     */
    public final VersionCheckApi appConfig;

    public NetworkApi(Context context, String deviceId, int channelId, int platform, String version, String appLanguage, NetworkConfig requestClient) {
        this.context = context;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.platform = platform;
        this.version = version;
        this.appLanguage = appLanguage;
        this.requestClient = requestClient;
        // The same object as requestClient, only typed; the per-method casts below reach this
        // instance too.
        this.networkManager = (NetworkManager) requestClient;
        // The literal arguments are passed as given. queryVersion is the only method in this class
        // that uses this repository.
        this.appConfig = new AccountLoginRepository(999, 8, "0.0.0", 3, requestClient);
    }

    /**
     * buildBuffer with encryption switched on. Every binary body here that is laid out by a
     * ByteWriter is built through this method; uploadCount builds its own.
     */
    public static byte[] encryptedBuffer(int capacity, ByteWriter writer) {
        return buildBuffer(capacity, true, writer);
    }

    /**
     * Allocates exactly capacity bytes, lets the writer fill them in little-endian order, and
     * returns the whole backing array, so bytes the writer leaves unwritten stay zero and are
     * still sent. Exceptions are printed and swallowed: if the writer overflows, for example 13
     * bytes into a capacity of 12, the result is the one-byte array {0}; if only KCryptor.encrypt
     * throws, the unencrypted array is returned.
     */
    public static byte[] buildBuffer(int capacity, boolean encrypt, ByteWriter writer) {
        byte[] data = {0};
        try {
            ByteBuffer bb = ByteBuffer.allocate(capacity);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            // With a null writer the result is capacity zero bytes, still encrypted when encrypt
            // is true.
            if (writer != null) {
                writer.write(bb);
            }
            data = bb.array();
            if (encrypt) {
                data = KCryptor.encrypt(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Sends the phone number, area code and verification code through request with automatic
     * encryption. Spaces are stripped from the number, so "555 0100" becomes "5550100", and a null
     * verification code is sent as an empty string.
     */
    @Override
    public Observable<MobileVerifyResult> mobileVerify(String tellNumber, String areaCode, String verificationCode) {
        String url = ApiPaths.MobileVerifyAndLoginOrRegisterPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("tellNumber", kotlin.text.StringsKt.replace(tellNumber, " ", "", false));
        // drop a leading "+" from the area code
        if (kotlin.text.StringsKt.startsWith(areaCode, "+", false)) {
            // removeRange(0, 1) drops only the first character, so "+44" becomes "44" while "++44"
            // keeps one plus.
            areaCode = kotlin.text.StringsKt.removeRange(areaCode, 0, 1).toString();
        }
        params.put("areaCode", areaCode == null ? "" : areaCode);
        params.put("verificationCode", verificationCode == null ? "" : verificationCode);
        // isFlagEnabled may return null; the map then carries an empty string rather than a null
        // value.
        Integer simulator = DeviceInfo.isFlagEnabled();
        params.put("isSimulator", simulator != null ? simulator : "");
        return request(url, params, MobileVerifyResult.class, true);
    }

    /**
     * Room admins by room id, sent as a GET with query parameters, the JSON body decoded straight
     * into AdminListInfo. getRoomAdminsV2 builds the same request and differs only in its address.
     */
    @Override
    public Observable<AdminListInfo> getRoomAdmins(int roomId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ROOM_ADMIN_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        return ((NetworkManager) networkConfig).getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(AdminListInfo.class));
    }

    /**
     * refresh only changes the window handed to getWithParamsCached: true gives
     * AppUtils.secondsToSeconds(30L), false gives AppUtils.minutesToSeconds(30L). This differs
     * from the methods that pass refresh itself to getWithParamsCachedOrRefresh.
     */
    @Override
    public Observable<ChannelPage.TitledPlayingPage> getPlayingMonthList(int page, int pageSize, int month, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.PLAYING_MONTH_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("month", month);
        int cacheSeconds = refresh ? AppUtils.secondsToSeconds(30L) : AppUtils.minutesToSeconds(30L);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, cacheSeconds).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledPlayingPage.class));
    }

    /**
     * Posted as a form with single-letter keys: a holds the user id (null becomes ""), b the page,
     * c the page size and d the month. The letters and their pairing are the wire format, so
     * swapping two of them changes what is sent.
     */
    @Override
    public Observable<RoomUserRecordList> getRoomUserRecords(String userId, int page, int pageSize, int month) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRoomUserRecordListPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("a", userId == null ? "" : userId);
        map.put("b", page);
        map.put("c", pageSize);
        map.put("d", month);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(RoomUserRecordList.class));
    }

    /**
     * Fetches the raw response for url and lets BitmapDecoder, constructed with this instance,
     * turn it into a Bitmap. No parameters are added.
     */
    @Override
    public Observable<Bitmap> loadBitmap(String url) {
        return ((NetworkManager) this.requestClient).get(url).compose(new BitmapDecoder(this));
    }

    /**
     * One page of the charm-level list, with page and pageSize as query parameters, decoded into
     * ChannelPage.TitledCharmPage. Not cached.
     */
    @Override
    public Observable<ChannelPage.TitledCharmPage> getCharmPage(int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetCharmLevelListPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledCharmPage.class));
    }

    /**
     * Goes through requestPlain, so the response mode is UNENCRYPTED. The admin ids are joined
     * with "|": ["7", "9"] becomes "7|9" and an empty iterable becomes "". The limit of -1 means
     * no truncation, so the "..." marker is never added.
     */
    @Override
    public Observable<RoomManagerResult> updateRoomAdmins(String userId, int roomId, int type, Iterable<String> iterable) {
        String url = ApiPaths.ManageAdminUsersPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        params.put("adminUserId", kotlin.collections.CollectionsKt.joinToString(iterable, "|", "", "", -1, "...", null));
        return requestPlain(url, params, RoomManagerResult.class);
    }

    /**
     * A GET with no parameters whose body is read by autoDecryptTransformer instead of
     * jsonTransformer, so the two must not be swapped without checking what the endpoint returns.
     */
    @Override
    public Observable<RecommendMain> getRecommendMain() {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRecommendMainPath;
        return ((NetworkManager) networkConfig).get(url).compose(MvpTransformerFactory.autoDecryptTransformer(RecommendMain.class));
    }

    /**
     * The same page shape as getPlayingMonthList but without a month and through getWithParams, so
     * no cache window is supplied.
     */
    @Override
    public Observable<ChannelPage.TitledPlayingPage> getPlayingPage(int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.PLAYING_PAGE_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledPlayingPage.class));
    }

    /**
     * Goes through request with automatic encryption: the map is serialized by
     * responseBodyTransformer, turned into bytes and handed to BytesRequestMapper instead of being
     * sent as a query string.
     */
    @Override
    public Observable<ZoneData> getZoneData(String userId) {
        String url = ApiUrls.ZONE_DATA;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return request(url, params, ZoneData.class, true);
    }

    /**
     * Free-text song search on word, with the app language under applanguage and the page size
     * under page_size. The result is cached for AppUtils.minutesToSeconds(1L); a null language or
     * word is sent as an empty string.
     */
    @Override
    public Observable<SongTagList> searchSong(String name, int page, int size) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SEARCH_SONG;
        HashMap<String, Object> params = new RequestParams();
        params.put("applanguage", this.appLanguage == null ? "" : this.appLanguage);
        params.put("word", name == null ? "" : name);
        params.put("page", page);
        params.put("page_size", size);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.jsonTransformer(SongTagList.class));
    }

    /**
     * The map is built at call time but serialized and posted only when the stream is subscribed:
     * responseBodyTransformer turns the map into a string, stringToBytesTransformer turns that
     * into bytes, and the flatMap posts them with postBytes. Because just emits a single item,
     * flatMap and concatMap would both start exactly one request here.
     */
    @Override
    public Observable<ChorusInfoList> submitScore(String userId, String songId, String score, String originRecordId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("songId", songId == null ? "" : songId);
        params.put("score", score == null ? "" : score);
        params.put("originRecordId", originRecordId == null ? "" : originRecordId);
        return Observable.just(params).compose(MvpTransformerFactory.responseBodyTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer()).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.SCORE_SUBMIT;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(ChorusInfoList.class));
            }
        });
    }

    /**
     * Despite reporting a problem, this is a GET with all seven values as query parameters; null
     * strings become empty strings and type goes as a number.
     */
    @Override
    public Observable<BaseResponse2> reportSongProblem(String songId, String songName, String scoreVersion, String phoneOsVersion, String phoneBrand, int type, String problem) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SONG_PROBLEM_REPORT;
        HashMap<String, Object> params = new RequestParams();
        params.put("songId", songId == null ? "" : songId);
        params.put("songName", songName == null ? "" : songName);
        params.put("scoreVersion", scoreVersion == null ? "" : scoreVersion);
        params.put("phoneOsVersion", phoneOsVersion == null ? "" : phoneOsVersion);
        params.put("phoneBrand", phoneBrand == null ? "" : phoneBrand);
        params.put("type", type);
        params.put("problem", problem == null ? "" : problem);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * No parameters; refresh is handed to getCachedOrRefresh with a window of
     * AppUtils.secondsToSeconds(30L), and the body is read by autoDecryptTransformer. getCoinStore
     * follows the same pattern for the coin store.
     */
    @Override
    public Observable<DiamondStoreInfo> getDiamondStore(boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GainDiamondStoreInfoPath;
        return ((NetworkManager) networkConfig).getCachedOrRefresh(url, AppUtils.secondsToSeconds(30L), refresh).compose(MvpTransformerFactory.autoDecryptTransformer(DiamondStoreInfo.class));
    }

    /**
     * The low four bits of mode pick the address. Mode 3 gives 3 & 0xf = 3, so SEARCH_SONG_V2;
     * mode 16 gives 16 & 0xf = 0, so SEARCH_SONG_V1. No other bit of mode affects this call.
     */
    @Override
    public Observable<SongSearchResult> searchSongByWord(int mode, String name) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SEARCH_SONG_V2 : ApiUrls.SEARCH_SONG_V1;
        HashMap<String, Object> params = new RequestParams();
        params.put("word", name == null ? "" : name);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(SongSearchResult.class));
    }

    /**
     * source is fixed at 0, and the page size goes under size, not pageSize or page_size as
     * elsewhere. lastUserId is sent as given, or as "" when null; the result is cached for
     * AppUtils.minutesToSeconds(1L).
     */
    @Override
    public Observable<FindFriendsResult> getFindFriends(String userId, String lastUserId, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.FIND_FRIENDS;
        HashMap<String, Object> params = new RequestParams();
        params.put("source", 0);
        params.put("user_id", userId == null ? "" : userId);
        params.put("lastUserId", lastUserId == null ? "" : lastUserId);
        params.put("page", page);
        params.put("size", pageSize);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.jsonTransformer(FindFriendsResult.class));
    }

    /**
     * requestEncrypted with EncryptionMode.ENCRYPTED rather than the AUTO mode that request uses;
     * the mode travels on to BytesRequestMapper with the serialized body.
     */
    @Override
    public Observable<LuckPaoPaoResult> getLuckPaoPaoReward(int luckId, String userId) {
        String url = ApiPaths.GetLuckPaoPaoRewardPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("luckId", luckId);
        params.put("userId", userId == null ? "" : userId);
        return requestEncrypted(url, params, LuckPaoPaoResult.class, EncryptionMode.ENCRYPTED);
    }

    /**
     * A null userId throws NullPointerException at call time, before any stream exists. On
     * subscription the id is turned into bytes and written together with key by SimpleChunkWriter
     * into an encrypted buffer, which is then posted raw with postBytes.
     */
    @Override
    public Observable<AttentionStatus> getAttentionStatus(String key, String userId) {
        Objects.requireNonNull(userId, "item is null");
        return Observable.just(userId).map(new Function() {
            @Override
            public Object apply(Object value) {
                // getBytes uses the platform charset, UTF-8 on Android, so the capacity counts
                // bytes, not characters: a five-digit id needs 5 + 8 = 13 bytes, and each
                // non-ASCII character adds more than one.
                byte[] bytes = ((String) value).getBytes();
                return NetworkApi.encryptedBuffer(bytes.length + 8, new SimpleChunkWriter(key, bytes));
            }
        }).concatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.ATTENTION_STATUS;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(AttentionStatus.class));
            }
        });
    }

    /**
     * A form post with userId under user_id and curUserId under cur_user_id; the argument order is
     * the reverse of the key order, so callers must pass the current user first.
     */
    @Override
    public Observable<UserProfile> getUserProfile(String curUserId, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.USER_PROFILE;
        HashMap<String, Object> params = new RequestParams();
        params.put("user_id", userId == null ? "" : userId);
        params.put("cur_user_id", curUserId == null ? "" : curUserId);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.jsonTransformer(UserProfile.class));
    }

    /**
     * The body is RecordUploadInfo.toString() turned into bytes, so that toString is the wire
     * format and editing it changes what is sent. A null songInfo throws at call time. Decoding
     * into AddRecordResult is composed on the outer stream after flatMap rather than on the inner
     * post.
     */
    @Override
    public Observable<AddRecordResult> addRecord(RecordUploadInfo songInfo) {
        Objects.requireNonNull(songInfo, "item is null");
        return Observable.just(songInfo).map(new Function() {
            @Override
            public Object apply(Object value) {
                return ((RecordUploadInfo) value).toString();
            }
        }).compose(MvpTransformerFactory.stringToBytesTransformer()).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.ADD_RECORD;
                return ((NetworkManager) networkConfig).postBytes(url, body);
            }
        }).compose(MvpTransformerFactory.jsonTransformer(AddRecordResult.class));
    }

    /**
     * A form post; platform comes from this instance, the other values from the arguments with
     * nulls sent as empty strings and addType as a number.
     */
    @Override
    public Observable<BaseResponse2> addRoomMessage(String userId, String roomId, String message, int addType, String addId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ADD_ROOM_MESSAGE;
        HashMap<String, Object> params = new RequestParams();
        params.put("user_id", userId == null ? "" : userId);
        params.put("room_id", roomId == null ? "" : roomId);
        params.put("content", message == null ? "" : message);
        params.put("add_type", addType);
        params.put("add_id", addId == null ? "" : addId);
        params.put("platform", this.platform);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * A GET with no parameters, decoded into AreaList. getFeelingList is built the same way for
     * its own list.
     */
    @Override
    public Observable<AreaList> getAreaList() {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.AREA_LIST;
        return ((NetworkManager) networkConfig).get(url).compose(MvpTransformerFactory.jsonTransformer(AreaList.class));
    }

    /**
     * The body is the text "userId=" followed by the id, for example "userId=42", turned into
     * bytes by stringToBytesTransformer and posted raw. A null userId throws NullPointerException
     * before the stream is built.
     */
    @Override
    public Observable<ChorusRankInfo> getUserSimpleInfo(String userId) {
        Objects.requireNonNull(userId, "item is null");
        return Observable.just(userId).map(new Function() {
            @Override
            public Object apply(Object value) {
                return String.format("userId=%s", (String) value);
            }
        }).compose(MvpTransformerFactory.stringToBytesTransformer()).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.USER_SIMPLE_INFO;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(ChorusRankInfo.class));
            }
        });
    }

    /**
     * Same request and decoding as getRoomAdmins; only the address constant differs.
     */
    @Override
    public Observable<AdminListInfo> getRoomAdminsV2(int roomId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ROOM_MANAGE_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        return ((NetworkManager) networkConfig).getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(AdminListInfo.class));
    }

    /**
     * Posts a share comment as a serialized RequestParams body, the same pipeline as submitScore,
     * and decodes the answer into BaseResponse2.
     */
    @Override
    public Observable<BaseResponse2> sendShareComment(String userId, int commentId, String content) {
        // content goes through addParam while the other keys use put; addParam sends a null
        // content as "".
        RequestParams params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("shareCommentId", commentId);
        params.addParam("content", content);
        // Unlike submitScore, this uses concatMap, so the post happens inside the stream.
        return Observable.just(params).compose(MvpTransformerFactory.responseBodyTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer()).concatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.SHARE_COMMENT;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
            }
        });
    }

    /**
     * Packs both id lists into a Pair2 so that one stream item carries them. The lists are
     * iterated only on subscription, inside flatMap, so their contents at that moment are what
     * gets sent.
     */
    @Override
    public Observable<UploadPermission> getRecordsInfo(Iterable<String> songIds, Iterable<String> recordIds) {
        Pair2<Iterable<String>, Iterable<String>> records = new Pair2<>(songIds, recordIds);
        return Observable.just(records).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                Pair2 listPair = (Pair2) value;
                NetworkApi api = NetworkApi.this;
                String url = ApiPaths.VerifyPullOffShelvesRecordPath;
                HashMap<String, Object> params = new RequestParams();
                Iterable songIdList = (Iterable) listPair.mObj1;
                // Each list is joined with commas and no limit: songIds ["1", "2"] and recordIds
                // ["5"] give "1,2" and "5"; an empty list gives "".
                params.put("songIds", kotlin.collections.CollectionsKt.joinToString(songIdList, ",", "", "", -1, "...", null));
                Iterable recordIdList = (Iterable) listPair.mObj2;
                params.put("recordIds", kotlin.collections.CollectionsKt.joinToString(recordIdList, ",", "", "", -1, "...", null));
                // request with automatic encryption returns a second stream, which flatMap
                // subscribes to for the single Pair2.
                return api.request(url, params, UploadPermission.class, true);
            }
        });
    }

    /**
     * One page of followed channel items for userId, decoded into
     * ChannelPage.TitledFollowItemPage; getFollowList sends the same keys to FOLLOW_LIST.
     */
    @Override
    public Observable<ChannelPage.TitledFollowItemPage> getChannelFollowPage(int page, int pageSize, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.CHANNEL_FOLLOW_PAGE;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledFollowItemPage.class));
    }

    /**
     * refresh is fixed to true here, with a window of AppUtils.secondsToSeconds(10L), so the
     * caller has no say in it; the body is read by autoDecryptTransformer.
     */
    @Override
    public Observable<AppUpgradeInfo> getAppUpgrade() {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.APP_UPGRADE;
        return ((NetworkManager) networkConfig).getCachedOrRefresh(url, AppUtils.secondsToSeconds(10L), true).compose(MvpTransformerFactory.autoDecryptTransformer(AppUpgradeInfo.class));
    }

    /**
     * request with automatic encryption, carrying the user and record ids with nulls sent as empty
     * strings.
     */
    @Override
    public Observable<RecommendInfo> getRecommendInfo(String userId, String recordId) {
        String url = ApiPaths.GetRecommendInfoPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("recordId", recordId == null ? "" : recordId);
        return request(url, params, RecommendInfo.class, true);
    }

    /**
     * One page of popular users, with page and pageSize as query parameters, decoded into
     * ChannelPage.TitledPopularUserPage.
     */
    @Override
    public Observable<ChannelPage.TitledPopularUserPage> getTitledPopularUserPage(int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.TITLED_POPULAR_USER_PAGE;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledPopularUserPage.class));
    }

    /**
     * Copies the ReportParams fields into keys whose names differ from the fields: params.userId
     * goes under complaintUseId, params.uid under userId, reportType under type and selectedReason
     * under status. A null params throws NullPointerException at the first field read.
     */
    @Override
    public Observable<BaseResponse2> reportRoom(ReportParams params) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.REPORT_ROOM;
        HashMap<String, Object> map = new RequestParams();
        Object roomId = params.roomId;
        map.put("roomId", roomId == null ? "" : roomId);
        Object complaintUserId = params.userId;
        map.put("complaintUseId", complaintUserId == null ? "" : complaintUserId);
        Object uid = params.uid;
        map.put("userId", uid == null ? "" : uid);
        Object reportType = params.reportType;
        map.put("type", reportType == null ? "" : reportType);
        Object selectedReason = params.selectedReason;
        map.put("status", selectedReason == null ? "" : selectedReason);
        String imageUrls = params.imageUrls;
        map.put("img", imageUrls == null ? "" : imageUrls);
        String content = params.content;
        map.put("content", content != null ? content : "");
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * The only call in this class to requestGeneric with encrypt false: the serialized map is
     * turned into bytes by a fresh StringToBytesFunction instead of stringToBytesTransformer, and
     * the response mode is UNENCRYPTED.
     */
    @Override
    public Observable<SearchLiveRoomInfo> searchLiveRoom(String name, int page, int nameNum) {
        String url = ApiPaths.SearchLiveRoomPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("word", name == null ? "" : name);
        params.put("page", page);
        params.put("ownerNameListNum", nameNum);
        return requestGeneric(url, params, SearchLiveRoomInfo.class, false, EncryptionMode.UNENCRYPTED);
    }

    /** A report of AbstractRepository's (its seven fields), posted to the report address. */
    public Observable<app.chorus.BaseResponse> submitReport(String userId, int type, String targetId, String reason, int source,
            String content, String extra) {
        // Not an ApiBridge override, unlike its neighbours; the map is serialized by request with
        // automatic encryption.
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        params.put("targetId", targetId == null ? "" : targetId);
        params.put("reason", reason == null ? "" : reason);
        params.put("source", source);
        params.put("content", content == null ? "" : content);
        params.put("extra", extra == null ? "" : extra);
        // Decodes into app.chorus.BaseResponse, a different class from the BaseResponse2 most
        // posts here return, so callers must expect that type.
        return request(ApiUrls.SUBMIT_REPORT, params, app.chorus.BaseResponse.class, true);
    }

    @Override
    public boolean isCached(String url) {
        // Asks the download client only. No request is made.
        return ((NetworkManager) this.requestClient).isCached(url);
    }

    /**
     * A form post decoded by responseWrapTransformer instead of a jsonTransformer for a named
     * class; the declared result is BaseResponse2.
     */
    @Override
    public Observable<BaseResponse2> changeChorusRecord(String recordId, String chorusId, int type) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.CHORUS_RECORD_CHANGE;
        HashMap<String, Object> map = new RequestParams();
        map.put("record_id", recordId == null ? "" : recordId);
        map.put("chorus_id", chorusId == null ? "" : chorusId);
        map.put("type", type);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.responseWrapTransformer());
    }

    /**
     * curUserId is a string and userId an int; lastId goes with page and pageSize as query
     * parameters.
     */
    @Override
    public Observable<ChorusPagedList> getChorusPage(int page, int pageSize, String curUserId, int userId, int lastId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.CHORUS_PAGE_LIST;
        HashMap<String, Object> map = new RequestParams();
        map.put("curUserId", curUserId == null ? "" : curUserId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("lastId", lastId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(ChorusPagedList.class));
    }

    /**
     * Passes straight to the client's enqueueDownload: name, version, url, md5 and listener go
     * through unchanged and no parameter map is built.
     */
    @Override
    public Observable<DownloadResult> downloadFile(String fileName, String version, String fileUrl, String md5, DownloadTask.DownloadListener listener) {
        return ((NetworkManager) this.requestClient).enqueueDownload(fileName, version, fileUrl, md5, listener);
    }

    /**
     * coin is put twice; the map keeps one entry, the second put replacing the first with the same
     * value. platform and channel_id come from this instance, and the map goes through request
     * with automatic encryption.
     */
    @Override
    public Observable<BuyCoinByDiamondResult> buyCoinByDiamond(String userId, int coin, String verifyCode) {
        String url = ApiPaths.NewBuyCoinByDiamondPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("platform", this.platform);
        params.put("channel_id", this.channelId);
        params.put("user_id", userId == null ? "" : userId);
        params.put("coin", coin);
        params.put("coin", coin);
        params.put("verify_code", verifyCode == null ? "" : verifyCode);
        return request(url, params, BuyCoinByDiamondResult.class, true);
    }

    /**
     * requestPlain, so unencrypted; getEnvelopeInfo and sendNewYearEnvelope send the same two keys
     * to other addresses.
     */
    @Override
    public Observable<RedEnvelope> openEnvelope(String userId, int envelopeId) {
        String url = ApiPaths.OpenNewYearEnvelopePath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("envelopeId", envelopeId);
        return requestPlain(url, params, RedEnvelope.class);
    }

    /**
     * Decodes into app.roomdetail.RoomDetail, a different class from the imported RoomDetail that
     * getRoomDetail2 returns, so the two results are not interchangeable.
     */
    @Override
    public Observable<app.roomdetail.RoomDetail> getRoomDetail(int roomId, int page) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ROOM_SETTING_DETAIL;
        HashMap<String, Object> map = new RequestParams();
        map.put("roomId", roomId);
        map.put("page", page);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(app.roomdetail.RoomDetail.class));
    }

    /**
     * The same serialize-then-post pipeline as submitScore, but the answer goes through
     * responseWrapTransformer.
     */
    @Override
    public Observable<BaseResponse2> getChorusRecordDetail(String userId, int recordId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("recordId", recordId);
        return Observable.just(params).compose(MvpTransformerFactory.responseBodyTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer()).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.CHORUS_RECORD_DETAIL;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.responseWrapTransformer());
            }
        });
    }

    /**
     * mode drives two choices: its low four bits pick the address and bit 0x400 (1024) sets
     * isCompere. Mode 1025 gives 1025 & 0xf = 1, so SONG_TAG_LIST_NEW, and 1025 & 0x400 = 1024, so
     * isCompere 1; mode 0 gives the old address and isCompere 0. The result is cached for
     * AppUtils.minutesToSeconds(5L).
     */
    @Override
    public Observable<SongTagList> getSongTags(int mode, String userId, int type, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_TAG_LIST_NEW : ApiUrls.SONG_TAG_LIST_OLD;
        HashMap<String, Object> params = new RequestParams();
        params.put("isCompere", (mode & 0x400) != 1024 ? 0 : 1);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(5L)).compose(MvpTransformerFactory.autoDecryptTransformer(SongTagList.class));
    }

    /**
     * Sends the device id under imei together with channel and platform; unlike getFindFriends it
     * is not cached and its page size goes under page_size.
     */
    @Override
    public Observable<FindFriendsResult> searchFriends(String name, int page, int size) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SEARCH_FRIENDS;
        HashMap<String, Object> params = new RequestParams();
        params.put("name", name == null ? "" : name);
        params.put("channel_id", this.channelId);
        params.put("platform", this.platform);
        params.put("imei", this.deviceId == null ? "" : this.deviceId);
        params.put("page", page);
        params.put("page_size", size);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(FindFriendsResult.class));
    }

    /**
     * The low bits of mode pick the address as in getSongTags, but no isCompere is sent; cached
     * for AppUtils.minutesToSeconds(1L).
     */
    @Override
    public Observable<SongTagList> getSongTagsAll(int mode, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_TAG_LIST_NEW2 : ApiUrls.SONG_TAG_LIST_OLD2;
        HashMap<String, Object> params = new RequestParams();
        params.put("platform", this.platform);
        params.put("applanguage", this.appLanguage == null ? "" : this.appLanguage);
        params.put("page", page);
        params.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.autoDecryptTransformer(SongTagList.class));
    }

    /**
     * Settings of one room for a user, as a GET with query parameters.
     */
    @Override
    public Observable<RoomSetting> getRoomSetting(String userId, int roomId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRoomSettingPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("roomId", roomId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(RoomSetting.class));
    }

    /**
     * Uses a plain HashMap, not RequestParams, so requestGeneric takes its last branch and
     * serializes the map with toJsonTransformer. Null arguments stay null in the map instead of
     * becoming empty strings.
     */
    @Override
    public Observable<SongPlayStarInfo> getSongPlayStarInfo(String userId, String totalScore, String recordId, String songId, String songType, String chorusId, String sysScoreInfo, String killScoreInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Argument names differ from the keys: totalScore goes under score, chorusId under chorus,
        // and the two score-info strings under recSysScoreInfo and recKillScoreInfo.
        params.put("score", totalScore);
        params.put("recordId", recordId);
        params.put("songId", songId);
        params.put("songType", songType);
        params.put("chorus", chorusId);
        params.put("recSysScoreInfo", sysScoreInfo);
        params.put("recKillScoreInfo", killScoreInfo);
        return request(ApiPaths.GetSongPlayStarInfoPath, params, SongPlayStarInfo.class, true);
    }

    /**
     * A form post of eleven keys, with channel, platform and the device id (under imei) from this
     * instance; the answer is read by autoDecryptTransformer.
     */
    @Override
    public Observable<PlayRecordUploadResult> uploadPlayRecord(String userId, String songId, String songName, String singer, int recType, String chorusId, int recordTime, int songTime) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.UPLOAD_PLAY_RECORD;
        HashMap<String, Object> params = new RequestParams();
        params.put("user_id", userId == null ? "" : userId);
        params.put("channel_id", this.channelId);
        params.put("platform", this.platform);
        params.put("song_id", songId == null ? "" : songId);
        params.put("song_name", songName == null ? "" : songName);
        params.put("singer", singer == null ? "" : singer);
        params.put("imei", this.deviceId == null ? "" : this.deviceId);
        params.put("rec_type", recType);
        params.put("chorus_id", chorusId == null ? "" : chorusId);
        params.put("song_time", songTime);
        params.put("record_time", recordTime);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.autoDecryptTransformer(PlayRecordUploadResult.class));
    }

    /**
     * The text is laid out by PayloadWriter after PacketHeader(id) in an encrypted buffer of its
     * byte length plus 12; for "hi" that is 2 + 12 = 14 bytes. A null text throws
     * NullPointerException at call time.
     */
    @Override
    public Observable<BaseResponse2> uploadEncryptedText(String id, String text) {
        Objects.requireNonNull(text, "item is null");
        return Observable.just(text).map(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] bytes = ((String) value).getBytes();
                return NetworkApi.encryptedBuffer(bytes.length + 12, new PayloadWriter(new PacketHeader(id), bytes));
            }
        }).concatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.UPLOAD_TEXT;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.responseWrapTransformer());
            }
        });
    }

    /**
     * Registers the device's push identifiers through a cached GET. area, client_token and vip are
     * fixed at 0 here, independent of the clientToken field, and client_sys_version is the running
     * API level from Build.VERSION.SDK_INT.
     */
    @Override
    public Observable<BaseResponse2> registerDevice(String userId, String fcmToken, String baiduPushAppId, String baiduPushChannelId, String baiduPushType, String baiduPushUserId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.DEVICE_REGISTER;
        RequestParams params = new RequestParams();
        // dev_id uses addParam, not put, unlike the rest of this map.
        params.addParam("dev_id", this.deviceId);
        params.put("platform", this.platform);
        params.put("channel_id", this.channelId);
        params.put("version", this.version == null ? "" : this.version);
        params.put("user_id", userId == null ? "" : userId);
        params.put("client_sys_version", Build.VERSION.SDK_INT);
        params.put("area", 0);
        params.put("client_token", 0);
        params.put("vip", 0);
        params.put("fcmToken", fcmToken == null ? "" : fcmToken);
        params.put("baiduAppId", baiduPushAppId == null ? "" : baiduPushAppId);
        params.put("baiduChannelId", baiduPushChannelId == null ? "" : baiduPushChannelId);
        params.put("baiduPushType", baiduPushType == null ? "" : baiduPushType);
        params.put("baiduUserId", baiduPushUserId == null ? "" : baiduPushUserId);
        // As in mobileVerify, a null flag is sent as an empty string.
        Integer simulator = DeviceInfo.isFlagEnabled();
        params.put("isSimulator", simulator != null ? simulator : "");
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.responseWrapTransformer());
    }

    /**
     * refresh goes to getWithParamsCachedOrRefresh with a window of AppUtils.minutesToSeconds(5L);
     * the answer is read by autoDecryptTransformer.
     */
    @Override
    public Observable<OfficialPostInfo> getOfficialPost(String userId, String shareId, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetOfficalPostInfoPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("shareId", shareId == null ? "" : shareId);
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, params, AppUtils.minutesToSeconds(5L), refresh).compose(MvpTransformerFactory.autoDecryptTransformer(OfficialPostInfo.class));
    }

    @Override
    public Observable<BaseResponse2> uploadPlayerInfo(String brand, String model, int deviceType, String version) {
        // deviceType seeds the stream and goes into the body after the brand and the device name.
        return Observable.just(deviceType).map(new Function() {
            @Override
            public Object apply(Object value) {
                // brand is read only inside map, so a null brand reaches the subscriber as an
                // error on the stream rather than throwing at call time.
                byte[] brandBytes = brand.getBytes();
                byte[] deviceBytes = DeviceInfo.getDeviceModel().getBytes();
                // The capacity is the brand bytes, the device-name bytes and five 4-byte fields.
                // For example, a 5-byte brand and a 7-byte name give 5 + 7 + 20 = 32 bytes.
                // ParsedPayloadWriter must write no more than that, or buildBuffer falls back to {0}.
                return NetworkApi.encryptedBuffer(brandBytes.length + 4 + 4 + deviceBytes.length + 4 + 4 + 4, new ParsedPayloadWriter(new Meta("0", deviceType, "0"), brandBytes, deviceBytes));
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.PLAYER_INFO;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
            }
        });
    }

    /**
     * Nine values from the arguments plus requestVersion fixed at 1, sent with
     * EncryptionMode.ENCRYPTED; null strings become empty strings.
     */
    @Override
    public Observable<ComboGiftResult> sendComboGift(int roomId, int userCount, String userId, String giftId, String sendUserId, int count, int continuity, String recId, String combId) {
        String url = ApiPaths.SendUserCombGift2Path;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("userCount", userCount);
        params.put("userId", userId == null ? "" : userId);
        params.put("giftId", giftId == null ? "" : giftId);
        params.put("sendUserId", sendUserId == null ? "" : sendUserId);
        params.put("count", count);
        params.put("continuity", continuity);
        params.put("recId", recId == null ? "" : recId);
        params.put("combId", combId == null ? "" : combId);
        params.put("requestVersion", 1);
        return requestEncrypted(url, params, ComboGiftResult.class, EncryptionMode.ENCRYPTED);
    }

    /**
     * A form post with the numeric user id, decoded into PhotoListResult.
     */
    @Override
    public Observable<PhotoListResult> getUserPhotos(int userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.USER_PHOTO_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.jsonTransformer(PhotoListResult.class));
    }

    /**
     * requestPlain, so unencrypted; room, type and month go as numbers.
     */
    @Override
    public Observable<RankInfo> getCharmRoomIntegralList(int roomId, int type, int month) {
        String url = ApiPaths.GetCharmRoomIntegralListPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("type", type);
        params.put("month", month);
        return requestPlain(url, params, RankInfo.class);
    }

    /**
     * Sends the same two keys as getLuckPaoPaoReward to a different address, also with
     * EncryptionMode.ENCRYPTED.
     */
    @Override
    public Observable<LuckPaoPaoSendResult> sendLuckPaoPao(int luckId, String userId) {
        String url = ApiPaths.SendLuckPaoPaoRewardPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("luckId", luckId);
        params.put("userId", userId == null ? "" : userId);
        return requestEncrypted(url, params, LuckPaoPaoSendResult.class, EncryptionMode.ENCRYPTED);
    }

    /**
     * The low four bits of mode pick ROOM_TOOLS_NEW or ROOM_TOOLS_OLD; the version string goes
     * under the key veriosn, spelled as it stands, and is "" when null.
     */
    @Override
    public Observable<ToolListInfo> getToolList(int mode, int type) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.ROOM_TOOLS_NEW : ApiUrls.ROOM_TOOLS_OLD;
        HashMap<String, Object> params = new RequestParams();
        params.put("type", type);
        params.put("platform", this.platform);
        params.put("veriosn", this.version != null ? this.version : "");
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ToolListInfo.class));
    }

    /**
     * A form post of the user, page and current user, read by autoDecryptTransformer.
     */
    @Override
    public Observable<AchieveResult> getAchievements(String userId, int pageNum, String curUserId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ACHIEVEMENTS;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("pageNum", pageNum);
        params.put("curUserId", curUserId == null ? "" : curUserId);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.autoDecryptTransformer(AchieveResult.class));
    }

    /**
     * Rooms a user manages or is invited to, as a GET with the user id.
     */
    @Override
    public Observable<RecentBrowseRoom> getRoomManageAndInvited(String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.SeeAllManageAndInvitedRoomPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(RecentBrowseRoom.class));
    }

    /**
     * The query is appended after "?" exactly as given, with no encoding: "a=1&b=2" yields the
     * path plus "?a=1&b=2", an empty query leaves a trailing "?", and null appends the text
     * "null".
     */
    @Override
    public Observable<CompetitionRedPocket> getCompetitionRedPocket(String query) {
        NetworkConfig networkConfig = this.requestClient;
        StringBuilder sb = new StringBuilder();
        sb.append(ApiPaths.SendCompetitionRedPocketPath);
        sb.append("?");
        sb.append(query);
        return ((NetworkManager) networkConfig).get(sb.toString()).compose(MvpTransformerFactory.jsonTransformer(CompetitionRedPocket.class));
    }

    /**
     * The low four bits of mode pick the address; page and userId are posted as a form.
     */
    @Override
    public Observable<SongListPage> getChorusListResult(int mode, int page, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.CHORUS_LIST_NEW : ApiUrls.CHORUS_LIST_OLD;
        HashMap<String, Object> map = new RequestParams();
        map.put("page", page);
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(SongListPage.class));
    }

    /**
     * requestPlain with the user and envelope ids; openEnvelope and sendNewYearEnvelope carry the
     * same two keys.
     */
    @Override
    public Observable<Envelope> getEnvelopeInfo(String userId, int envelopeId) {
        String url = ApiPaths.GetEnvelopeInfoPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("envelopeId", envelopeId);
        return requestPlain(url, params, Envelope.class);
    }

    /**
     * Same keys and decoding as getEnvelopeInfo, sent to the send address.
     */
    @Override
    public Observable<Envelope> sendNewYearEnvelope(String userId, int envelopeId) {
        String url = ApiPaths.SendNewYearEnvelopePath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("envelopeId", envelopeId);
        return requestPlain(url, params, Envelope.class);
    }

    /**
     * A form post of record id, weight and type, decoded into BaseResponse2.
     */
    @Override
    public Observable<BaseResponse2> setRecordWeight(String recordId, int weight, int type) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RECORD_WEIGHT_SET;
        HashMap<String, Object> map = new RequestParams();
        map.put("record_id", recordId == null ? "" : recordId);
        map.put("weight", weight);
        map.put("type", type);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * request with automatic encryption carrying only the type.
     */
    @Override
    public Observable<TitleMessage> getMoreTitle(int type) {
        String url = ApiUrls.DISCOVER_MORE_TITLE;
        HashMap<String, Object> map = new RequestParams();
        map.put("type", type);
        return request(url, map, TitleMessage.class, true);
    }

    /**
     * Cached for AppUtils.minutesToSeconds(1L), keyed on room and month.
     */
    @Override
    public Observable<CharmMonthInfo> getCharmRoomMonth(int roomId, int month) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRoomCharmDetialsPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("roomId", roomId);
        map.put("month", month);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, map, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.jsonTransformer(CharmMonthInfo.class));
    }

    /**
     * A form post; weight is a number and the other values strings with nulls sent as "".
     */
    @Override
    public Observable<BaseResponse2> sendRecordContent(String content, String recordId, String userId, int weight) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RECORD_SET_CONTENT;
        HashMap<String, Object> map = new RequestParams();
        map.put("content", content == null ? "" : content);
        map.put("recordId", recordId == null ? "" : recordId);
        map.put("userId", userId == null ? "" : userId);
        map.put("weight", weight);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * platform, song_id and supportNewLrc fixed at 1 go through getWithParamsCachedOrRefresh with
     * a window of AppUtils.minutesToSeconds(3L); the body text is rewritten before Gson decodes
     * it.
     */
    @Override
    public Observable<KSongInfo> getSongLrcInfo(String songId, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SONG_LRC_LIST;
        HashMap<String, Object> map = new RequestParams();
        map.put("platform", this.platform);
        map.put("song_id", songId == null ? "" : songId);
        map.put("supportNewLrc", 1);
        int cacheSeconds = AppUtils.minutesToSeconds(3L);
        Observable req = ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, map, cacheSeconds, refresh);
        // maps the short response keys onto the field names of the model
        MvpTransformerFactory.StringConverter converter = new MvpTransformerFactory.StringConverter() {
            @Override
            public String convert(String json) {
                // Each replace matches a quoted key followed by its colon, so "a1": is renamed
                // while "a12": and a string value "a1" are left alone; the replacements run in
                // order over the whole text.
                return json.replace("\"mv\":", "\"m601\":").replace("\"a41\":", "\"m602\":")
                        .replace("\"a1\":", "\"m603\":").replace("\"a2\":", "\"m604\":").replace("\"a3\":", "\"m605\":");
            }
        };
        // GsonDecodeFunction gets the model class, the flag true and the converter; searchSongTags
        // uses the two-argument form without the flag.
        return req.compose(new MvpTransformerFactory.TransformerWrapper<>(new MvpTransformerFactory.GsonDecodeFunction<>(KSongInfo.class, true, converter)));
    }

    /**
     * The url argument is sent as a parameter under url; the request itself goes to URL_RESULT as
     * a form post.
     */
    @Override
    public Observable<UrlResult> getUrlResult(String url, int source) {
        NetworkConfig networkConfig = this.requestClient;
        String requestUrl = ApiUrls.URL_RESULT;
        HashMap<String, Object> params = new RequestParams();
        params.put("url", url == null ? "" : url);
        params.put("source", source);
        return ((NetworkManager) networkConfig).post(requestUrl, params).compose(MvpTransformerFactory.jsonTransformer(UrlResult.class));
    }

    /**
     * refresh goes to getWithParamsCachedOrRefresh with a window of AppUtils.hoursToSeconds(12L);
     * the answer is read by autoDecryptTransformer.
     */
    @Override
    public Observable<RoomPageList> getVerticalList(int pageNum, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.VERTICAL_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("pageNum", pageNum);
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, params, AppUtils.hoursToSeconds(12L), refresh).compose(MvpTransformerFactory.autoDecryptTransformer(RoomPageList.class));
    }

    /**
     * User and record ids as query parameters, decoded into UserAccompanimentList.
     */
    @Override
    public Observable<UserAccompanimentList> getUserRecordFileInfo(String userId, String recordId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.USER_RECORD_FILE_INFO;
        HashMap<String, Object> params = new RequestParams();
        params.put("user_id", userId == null ? "" : userId);
        params.put("record_id", recordId == null ? "" : recordId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(UserAccompanimentList.class));
    }

    @Override
    public Observable<BaseResponse2> submitFeedback(String id, int typeId, String content, int type) {
        // The body holds id, typeId, the content and type, as ByteArrayWriter lays them out.
        Objects.requireNonNull(content, "item is null");
        return Observable.just(content).map(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] bytes = ((String) value).getBytes();
                // Capacity is the content's byte length plus 16 for the PayloadParams fields, so
                // "ok" gives 18 bytes; if ByteArrayWriter writes past that, buildBuffer returns
                // {0} instead.
                return NetworkApi.encryptedBuffer(bytes.length + 16, new ByteArrayWriter(new PayloadParams(id, typeId, type), bytes));
            }
        }).concatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.FEEDBACK_SUBMIT;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
            }
        });
    }

    /**
     * Like searchSong, but the body's short keys are renamed before decoding; cached for
     * AppUtils.minutesToSeconds(1L).
     */
    @Override
    public Observable<SongTagList> searchSongTags(String name, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SONG_TAG_SEARCH;
        HashMap<String, Object> map = new RequestParams();
        map.put("applanguage", this.appLanguage == null ? "" : this.appLanguage);
        map.put("word", name == null ? "" : name);
        map.put("page", page);
        map.put("page_size", pageSize);
        int cacheSeconds = AppUtils.minutesToSeconds(1L);
        Observable req = ((NetworkManager) networkConfig).getWithParamsCached(url, map, cacheSeconds);
        // renames the keys "a1".."a18" to "f1".."f18"
        MvpTransformerFactory.StringConverter converter = new MvpTransformerFactory.StringConverter() {
            @Override
            public String convert(String json) {
                // index runs from 1 through 18; the quote that closes each pattern keeps "a1":
                // from touching "a10":, so "a10": is renamed only when index is 10.
                for (int index = 1; index < 19; index++) {
                    json = json.replace("\"a" + index + "\":", "\"f" + index + "\":");
                }
                return json;
            }
        };
        return req.compose(new MvpTransformerFactory.TransformerWrapper<>(new MvpTransformerFactory.GsonDecodeFunction<>(SongTagList.class, converter)));
    }

    /**
     * request with automatic encryption; the vehicle id goes under vehicle_id.
     */
    @Override
    public Observable<BaseResponse2> updateVehicle(String userId, int type, int vehicleId) {
        String url = ApiPaths.UpdateUseVehicleStatusPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("vehicle_id", vehicleId);
        params.put("type", type);
        return request(url, params, BaseResponse2.class, true);
    }

    /**
     * A form post of record, user and page, decoded into SongDetail2.
     */
    @Override
    public Observable<SongDetail2> getLorvaRoDetail(String recordId, String userId, int page) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RECORD_SONG_DETAIL;
        HashMap<String, Object> map = new RequestParams();
        map.put("recordId", recordId == null ? "" : recordId);
        map.put("userId", userId == null ? "" : userId);
        map.put("page", page);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(SongDetail2.class));
    }

    /**
     * request with automatic encryption carrying only the user id.
     */
    @Override
    public Observable<PIdInfo> getPIdInfo(String userId) {
        String url = ApiUrls.PID_INFO;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return request(url, params, PIdInfo.class, true);
    }

    /**
     * The room id is a string here, unlike getRoomDetail, and the answer is the imported
     * RoomDetail.
     */
    @Override
    public Observable<RoomDetail> getRoomDetail2(String roomId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ROOM_DETAIL;
        HashMap<String, Object> map = new RequestParams();
        map.put("roomId", roomId == null ? "" : roomId);
        return ((NetworkManager) networkConfig).getWithParams(url, map)
                .compose(MvpTransformerFactory.jsonTransformer(RoomDetail.class));
    }

    /**
     * request with automatic encryption carrying page and pageSize.
     */
    @Override
    public Observable<RechargeInfo> getRechargeList(int page, int pageSize) {
        String url = ApiUrls.RECHARGE_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return request(url, params, RechargeInfo.class, true);
    }

    /**
     * refresh goes to getWithParamsCachedOrRefresh with a window of AppUtils.hoursToSeconds(12L);
     * getRecentBrowseRoomsV2 asks a different address without a cache.
     */
    @Override
    public Observable<RecentBrowseRoom> getRecentBrowseRooms(String userId, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRecentBrowseRoomPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, params, AppUtils.hoursToSeconds(12L), refresh).compose(MvpTransformerFactory.jsonTransformer(RecentBrowseRoom.class));
    }

    /**
     * request with automatic encryption; indexId goes under the key indexID.
     */
    @Override
    public Observable<BaseResponse2> getChorusMonthList(int type, int indexId, int month, int singType) {
        String url = ApiUrls.CHORUS_MONTH_LIST;
        HashMap<String, Object> map = new RequestParams();
        map.put("type", type);
        map.put("indexID", indexId);
        map.put("month", month);
        map.put("singType", singType);
        return request(url, map, BaseResponse2.class, true);
    }

    /**
     * The low four bits of mode pick the address; word, page, type and user go as query
     * parameters.
     */
    @Override
    public Observable<ChorusListResponse> searchChorus(int mode, String word, int page, int type, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.CHORUS_SEARCH_NEW : ApiUrls.CHORUS_SEARCH_OLD;
        HashMap<String, Object> map = new RequestParams();
        map.put("word", word == null ? "" : word);
        map.put("page", page);
        map.put("type", type);
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(ChorusListResponse.class));
    }

    /**
     * addUserIds is a single string sent as given, so the caller does any joining; requestPlain,
     * so unencrypted.
     */
    @Override
    public Observable<InviteUserResult> addRoomInviteUser(int roomId, String userId, String addUserIds) {
        String url = ApiPaths.AddRoomInviteUserPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        params.put("addUserIds", addUserIds == null ? "" : addUserIds);
        return requestPlain(url, params, InviteUserResult.class);
    }

    /**
     * One page of followed users, decoded into ChannelPage.TitledFollowPage.
     */
    @Override
    public Observable<ChannelPage.TitledFollowPage> getFollowPage(int page, int pageSize, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.FOLLOW_PAGE;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledFollowPage.class));
    }

    /**
     * Address from the low bits of mode and isCompere from bit 0x400, as in getSongTags; cached
     * for AppUtils.minutesToSeconds(1L) and read by autoDecryptTransformer.
     */
    @Override
    public Observable<SongTagList> getArtistSongs(int mode, String artist, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_ARTIST_NEW : ApiUrls.SONG_ARTIST_OLD;
        HashMap<String, Object> params = new RequestParams();
        params.put("isCompere", (mode & 0x400) != 1024 ? 0 : 1);
        params.put("platform", this.platform);
        params.put("applanguage", this.appLanguage == null ? "" : this.appLanguage);
        params.put("artist", artist == null ? "" : artist);
        params.put("page", page);
        params.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.autoDecryptTransformer(SongTagList.class));
    }

    @Override
    public Observable<BaseResponse2> uploadChorus(String id, int typeId, String content, int type) {
        // The body is laid out as in submitFeedback.
        Objects.requireNonNull(content, "item is null");
        return Observable.just(content).map(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] bytes = ((String) value).getBytes();
                // Same 16-byte margin and writer as submitFeedback, so the two
                // layouts must keep the same size.
                return NetworkApi.encryptedBuffer(bytes.length + 16, new ByteArrayWriter(new PayloadParams(id, typeId, type), bytes));
            }
        }).concatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.UPLOAD_CHORUS;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
            }
        });
    }

    /**
     * The low four bits of mode pick the address; page and userId are posted as a form.
     */
    @Override
    public Observable<SongListPage> getSongListResult(int mode, int page, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.CHORUS_LIST_RESULT_NEW : ApiUrls.CHORUS_LIST_RESULT_OLD;
        HashMap<String, Object> map = new RequestParams();
        map.put("page", page);
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(SongListPage.class));
    }

    /**
     * The song id passes through KuroAppUtils.normalizeId first; a null result is sent as "".
     * Cached for AppUtils.hoursToSeconds(1L).
     */
    @Override
    public Observable<Mp3UrlResult> getMp3Url(String userId, String songId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.MP3_URL;
        HashMap<String, Object> map = new RequestParams();
        map.put("user_id", userId == null ? "" : userId);
        String normalizedId = KuroAppUtils.normalizeId(songId);
        map.put("id", normalizedId == null ? "" : normalizedId);
        map.put("channel_id", this.channelId);
        map.put("platform", this.platform);
        map.put("client_version", this.version != null ? this.version : "");
        return ((NetworkManager) networkConfig).getWithParamsCached(url, map, AppUtils.hoursToSeconds(1L)).compose(MvpTransformerFactory.jsonTransformer(Mp3UrlResult.class));
    }

    /**
     * Posted with letter keys: a is sheetId, b content, c sceneId, d userId, e storeId, f page, g
     * fixed at 1 and j type. Null strings stay null in the map here.
     */
    @Override
    public Observable<BaseResponse2> verifyAddBgm(String storeId, int userId, String sceneId, String sheetId, int page, String content, String type) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.VerifyAddBGMStatusPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("a", sheetId);
        map.put("b", content);
        map.put("c", sceneId);
        map.put("d", userId);
        map.put("e", storeId);
        map.put("f", page);
        map.put("g", 1);
        map.put("j", type);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * A GET with no parameters, cached for AppUtils.minutesToSeconds(30L).
     */
    @Override
    public Observable<SendGiftNumMoral> getSendGiftNum() {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetSendGiftNumMoralPath;
        return ((NetworkManager) networkConfig).getCached(url, AppUtils.minutesToSeconds(30L)).compose(MvpTransformerFactory.jsonTransformer(SendGiftNumMoral.class));
    }

    /**
     * Address from the low bits of mode and isCompere from bit 0x400, as in getSongTags, with
     * channel, platform, version and language from this instance.
     */
    @Override
    public Observable<SongTagList> getTagSongs(int mode, String tagId, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.TAG_SONGS_NEW : ApiUrls.TAG_SONGS_OLD;
        HashMap<String, Object> params = new RequestParams();
        params.put("isCompere", (mode & 0x400) != 1024 ? 0 : 1);
        params.put("channel_id", this.channelId);
        params.put("platform", this.platform);
        params.put("version", this.version == null ? "" : this.version);
        params.put("applanguage", this.appLanguage == null ? "" : this.appLanguage);
        params.put("tagId", tagId == null ? "" : tagId);
        params.put("page", page);
        params.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.autoDecryptTransformer(SongTagList.class));
    }

    /**
     * The low four bits of mode pick the address; page and page_size are query parameters.
     */
    @Override
    public Observable<SongListPage> getChorusListByPage(int mode, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.CHORUS_PAGE_NEW : ApiUrls.CHORUS_PAGE_OLD;
        HashMap<String, Object> map = new RequestParams();
        map.put("page", page);
        map.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(SongListPage.class));
    }

    /**
     * Handled by the AccountLoginRepository built in the constructor, which returns a Flowable
     * rather than an Observable.
     */
    @Override
    public Flowable<Integer> queryVersion(String appName, String channel, String versionName, String language) {
        return appConfig.queryVersion(appName, channel, versionName, language);
    }

    /**
     * The low four bits of mode pick the address; word, page and user are query parameters.
     */
    @Override
    public Observable<ChorusSearchResult> searchSongList(int mode, String word, int page, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_LIST_SEARCH_NEW : ApiUrls.SONG_LIST_SEARCH_OLD;
        HashMap<String, Object> map = new RequestParams();
        map.put("word", word == null ? "" : word);
        map.put("page", page);
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(ChorusSearchResult.class));
    }

    /**
     * type is a string here and sent as "" when null.
     */
    @Override
    public Observable<RankHeader> getRankHeader(String songId, String type, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RANK_HEADER;
        HashMap<String, Object> map = new RequestParams();
        map.put("song_id", songId == null ? "" : songId);
        map.put("type", type == null ? "" : type);
        map.put("page", page);
        map.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(RankHeader.class));
    }

    /**
     * Address from the low bits of mode and isCompere from bit 0x400; cached for
     * AppUtils.minutesToSeconds(1L) and read by autoDecryptTransformer.
     */
    @Override
    public Observable<? extends SongTagList> getSongList(int mode, String word, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_LIST_NEW : ApiUrls.SONG_LIST_OLD;
        HashMap<String, Object> params = new RequestParams();
        params.put("isCompere", (mode & 0x400) != 1024 ? 0 : 1);
        params.put("applanguage", this.appLanguage == null ? "" : this.appLanguage);
        params.put("word", word == null ? "" : word);
        params.put("page", page);
        params.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.autoDecryptTransformer(SongTagList.class));
    }

    @Override
    public Observable<SetupRoomResult> setupRoom(RoomSettingsForm roomSettingsForm) {
        // Each key takes a form field whose name differs from it, such as roomId from roomLevel
        // and password from description; the pairing in this code, not the field names, is what
        // the request carries.
        HashMap<String, Object> params = new RequestParams();
        Object roomId = roomSettingsForm.roomLevel;
        params.put("roomId", roomId == null ? "" : roomId);
        String roomName = roomSettingsForm.title;
        params.put("roomName", roomName == null ? "" : roomName);
        String notice = roomSettingsForm.cover;
        params.put("notice", notice == null ? "" : notice);
        Object roomMode = roomSettingsForm.micMode;
        params.put("roomMode", roomMode == null ? "" : roomMode);
        Object pickSongAuth = roomSettingsForm.seatMode;
        params.put("pickSongAuth", pickSongAuth == null ? "" : pickSongAuth);
        Object isPublic = roomSettingsForm.lockMode;
        params.put("isPublic", isPublic == null ? "" : isPublic);
        Object hasPassword = roomSettingsForm.mode;
        params.put("hasPassword", hasPassword == null ? "" : hasPassword);
        String password = roomSettingsForm.description;
        params.put("password", password == null ? "" : password);
        String userId = roomSettingsForm.loginId;
        params.put("userId", userId == null ? "" : userId);
        String roomCover = roomSettingsForm.message;
        params.put("roomCover", roomCover == null ? "" : roomCover);
        String inviteUsers = roomSettingsForm.userIds;
        params.put("inviteUsers", inviteUsers == null ? "" : inviteUsers);
        // The same check picks the address at the return: with hasRoomLevel true the map gets
        // these two extra keys and goes to UpdateRoomSettingPath, thirteen keys in all; otherwise
        // it has eleven keys and goes to CreateRoomPath.
        if (roomSettingsForm.hasRoomLevel()) {
            Object recordType = roomSettingsForm.showMode;
            params.put("roomUserRecordType", recordType == null ? "" : recordType);
            Integer shareType = roomSettingsForm.themeMode;
            params.put("roomYouTubeShareType", shareType != null ? shareType : "");
        }
        return requestPlain(roomSettingsForm.hasRoomLevel() ? ApiPaths.UpdateRoomSettingPath : ApiPaths.CreateRoomPath, params, SetupRoomResult.class);
    }

    /**
     * refresh only chooses the cache window, AppUtils.secondsToSeconds(30L) or
     * AppUtils.minutesToSeconds(30L), as in getPlayingMonthList.
     */
    @Override
    public Observable<ChannelPage.TitledLevelPage> getCharmList(int page, int pageSize, int month, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetCharmRoomListPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("month", month);
        int cacheSeconds = refresh ? AppUtils.secondsToSeconds(30L) : AppUtils.minutesToSeconds(30L);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, map, cacheSeconds).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledLevelPage.class));
    }

    /**
     * request with automatic encryption carrying user, record and type.
     */
    @Override
    public Observable<BlackListJudgeResult> judgeBlacklist(String userId, String recordId, int type) {
        String url = ApiPaths.JudgingUserIsInBlacklistPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("type", type);
        return request(url, params, BlackListJudgeResult.class, true);
    }

    /**
     * request with autoEncrypt false, which becomes EncryptionMode.UNENCRYPTED; the body still
     * goes through stringToBytesTransformer, because request passes encrypt true to
     * requestGeneric.
     */
    public final <T> Observable<T> requestPlain(String url, Object data, Class<T> responseType) {
        return request(url, data, responseType, false);
    }

    /**
     * User id as a query parameter, decoded into RoomIdByUserId.
     */
    @Override
    public Observable<RoomIdByUserId> getRoomIdByUserId(String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRoomIdByUserIdPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(RoomIdByUserId.class));
    }

    /**
     * Sends the product id and purchase token with channel, platform, device id (under devieId as
     * spelled) and version, through requestPlain.
     */
    @Override
    public Observable<GoogleSubscription> googlePayValidate(String userId, String productId, String token) {
        String url = ApiPaths.GooglePayValidateV2Path;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        map.put("productId", productId == null ? "" : productId);
        map.put("token", token == null ? "" : token);
        map.put("channelId", this.channelId);
        map.put("platform", this.platform);
        map.put("devieId", this.deviceId == null ? "" : this.deviceId);
        map.put("version", this.version != null ? this.version : "");
        return requestPlain(url, map, GoogleSubscription.class);
    }

    /**
     * requestGeneric with encrypt true, so the string becomes bytes through
     * stringToBytesTransformer; the caller chooses only the response mode.
     */
    public final <T> Observable<T> requestEncrypted(String url, Object data, Class<T> responseType, EncryptionMode encryptionMode) {
        return requestGeneric(url, data, responseType, true, encryptionMode);
    }

    /**
     * request with automatic encryption carrying user, page and type.
     */
    @Override
    public Observable<UserVehicleList> getUserVehicleList(String userId, int page, int type) {
        String url = ApiPaths.GetUserVehicleListPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("page", page);
        params.put("type", type);
        return request(url, params, UserVehicleList.class, true);
    }

    /**
     * request with automatic encryption; the three strings are sent as "" when null.
     */
    @Override
    public Observable<AddHeadAndNicknameResult> addHeadAndNickname(String headUrl, String nickName, String userId) {
        String url = ApiPaths.AddHeadAndNicknamePath;
        HashMap<String, Object> params = new RequestParams();
        params.put("headUrl", headUrl == null ? "" : headUrl);
        params.put("userId", userId == null ? "" : userId);
        params.put("nickName", nickName == null ? "" : nickName);
        return request(url, params, AddHeadAndNicknameResult.class, true);
    }

    /**
     * Maps autoEncrypt true to EncryptionMode.AUTO and false to UNENCRYPTED, then hands over to
     * requestEncrypted.
     */
    public final <T> Observable<T> request(String url, Object data, Class<T> responseType, boolean autoEncrypt) {
        return requestEncrypted(url, data, responseType, autoEncrypt ? EncryptionMode.AUTO : EncryptionMode.UNENCRYPTED);
    }

    @Override
    public Observable<AdsInfo> getAdsInfo(int adType, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.ADS_INFO;
        HashMap<String, Object> params = new RequestParams();
        // The screen flag from BannerX.ScreenFlags is sent under isShowNewADHeight, or "" when
        // null.
        Object screenFlag = BannerX.ScreenFlags.getScreenFlag();
        params.put("isShowNewADHeight", screenFlag == null ? "" : screenFlag);
        params.put("adType", adType);
        params.put("channel_id", this.channelId);
        // version is fixed at 0 while the app's version string goes under client_version; the
        // result is cached for AppUtils.weeksToSeconds(1L), with refresh passed on.
        params.put("version", 0);
        params.put("platform", this.platform);
        params.put("client_version", this.version != null ? this.version : "");
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, params, AppUtils.weeksToSeconds(1L), refresh).compose(MvpTransformerFactory.jsonTransformer(AdsInfo.class));
    }

    /**
     * Platform, channel and user id as query parameters, decoded into VerifyCodeResult.
     */
    @Override
    public Observable<VerifyCodeResult> getVerifyCode(String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.VERIFY_CODE;
        HashMap<String, Object> params = new RequestParams();
        params.put("platform", this.platform);
        params.put("channel_id", this.channelId);
        params.put("user_id", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(VerifyCodeResult.class));
    }

    /**
     * Record, word and page as query parameters, decoded into ChorusDetailResponse.
     */
    @Override
    public Observable<ChorusDetailResponse> getChorusDetail(String recordId, String word, int page) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.CHORUS_DETAIL;
        HashMap<String, Object> params = new RequestParams();
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("word", word == null ? "" : word);
        params.put("page", page);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChorusDetailResponse.class));
    }

    /**
     * Cached for AppUtils.minutesToSeconds(1L), keyed on page.
     */
    @Override
    public Observable<SongCategory> getSongCategory(int page) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetSongCategoryPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.jsonTransformer(SongCategory.class));
    }

    /**
     * Read by autoDecryptTransformer; lastRank, page and pageSize are sent as numbers.
     */
    @Override
    public Observable<GiftBangInfo> getGiftBang(String recordId, int lastRank, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.GIFT_BANG;
        HashMap<String, Object> params = new RequestParams();
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("lastRank", lastRank);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.autoDecryptTransformer(GiftBangInfo.class));
    }

    /**
     * The common end of request, requestPlain and requestEncrypted: data becomes a string, the
     * string becomes bytes, and BytesRequestMapper sends them and decodes the answer into
     * responseType using encryptionMode.
     */
    public <T> Observable<T> requestGeneric(String url, Object data, Class<T> responseType, boolean encrypt, EncryptionMode encryptionMode) {
        Observable source;
        // A String is used as it is, a RequestParams is serialized by responseBodyTransformer, and
        // anything else goes through toJsonTransformer. A null data matches neither instanceof
        // test and reaches requireNonNull, which throws at call time.
        if (data instanceof String) {
            source = Observable.just((String) data);
        } else if (data instanceof RequestParams) {
            source = Observable.just((RequestParams) data).compose(MvpTransformerFactory.responseBodyTransformer());
        } else {
            Objects.requireNonNull(data, "item is null");
            source = Observable.just(data).compose(MvpTransformerFactory.toJsonTransformer());
        }
        MvpTransformerFactory.TransformerWrapper transformer;
        // encrypt only selects how the string becomes bytes: the shared transformer, or
        // StringToBytesFunction. Response decryption is set separately by encryptionMode.
        if (encrypt) {
            transformer = MvpTransformerFactory.stringToBytesTransformer();
        } else {
            transformer = new MvpTransformerFactory.TransformerWrapper<>(new MvpTransformerFactory.StringToBytesFunction());
        }
        // flatMap hands the single byte array to BytesRequestMapper with this instance, the url,
        // the response type and the encryption mode.
        return source.compose(transformer).flatMap(new BytesRequestMapper(this, url, responseType, encryptionMode));
    }

    /**
     * Same keys as getAchieveDetail but sent to ACHIEVEMENT_DETAIL rather than
     * ACHIEVEMENT_DETAIL_V2.
     */
    @Override
    public Observable<AchieveDetailResult> achieveDetail(String curUserId, int achievementId, String userId) {
        String url = ApiUrls.ACHIEVEMENT_DETAIL;
        HashMap<String, Object> map = new RequestParams();
        map.put("curUserId", curUserId == null ? "" : curUserId);
        map.put("achievementId", achievementId);
        map.put("userId", userId == null ? "" : userId);
        return request(url, map, AchieveDetailResult.class, true);
    }

    /**
     * The low four bits of mode pick the address; page and user id are query parameters.
     */
    @Override
    public Observable<SongListPage> getSongListEntry(int mode, int page, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_ENTRY_NEW : ApiUrls.SONG_ENTRY_OLD;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(SongListPage.class));
    }

    /**
     * A form post where userId is a number under user_id and curUserId a string under cur_user_id.
     */
    @Override
    public Observable<RecordListResponse> getRecordList(String curUserId, int userId, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RECORD_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("cur_user_id", curUserId == null ? "" : curUserId);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.jsonTransformer(RecordListResponse.class));
    }

    public Observable<UploadUrlResponse> uploadFile(String path, File file) {
        // The log line is built only when logging is on, so the absolute path is read only then.
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("com.daldatia.base.k4",
                    new StringBuilder("upload: ").append(path).append(", ").append(file.getAbsolutePath()).toString());
        }
        NetworkConfig networkConfig = this.requestClient;
        // The upload address is UPLOAD_BASE_URL joined with path by ImageLoader.joinUrl; the file
        // goes to the client's uploadFile and the answer is decoded into UploadUrlResponse.
        String url = ImageLoader.joinUrl(ApiUrls.UPLOAD_BASE_URL, path);
        return ((NetworkManager) networkConfig).uploadFile(url, file).compose(MvpTransformerFactory.jsonTransformer(UploadUrlResponse.class));
    }

    /**
     * Passes the task to the client's enqueue and returns its Flowable unchanged.
     */
    @Override
    public Flowable<DownloadTask> downloadTask(DownloadTask task) {
        return ((NetworkManager) this.requestClient).enqueue(task);
    }

    /**
     * request with automatic encryption; userId and isHomepage are numbers, curUserId a string.
     */
    @Override
    public Observable<MemberData> getLiveStatus(int userId, String curUserId, int isHomepage) {
        String url = ApiUrls.LIVE_STATUS;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId);
        map.put("curUserId", curUserId == null ? "" : curUserId);
        map.put("isHomepage", isHomepage);
        return request(url, map, MemberData.class, true);
    }

    /**
     * The answer is not decoded into a model: BodyStringFunction turns the body into the String
     * the stream emits.
     */
    @Override
    public Observable<String> updateSongState(String userId, String state, String fileUrl) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.UPDATE_SONG_STATE;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        map.put("state", state == null ? "" : state);
        map.put("fileUrl", fileUrl == null ? "" : fileUrl);
        Observable req = ((NetworkManager) networkConfig).post(url, map);
        return req.compose(new MvpTransformerFactory.TransformerWrapper<>(new MvpTransformerFactory.BodyStringFunction()));
    }

    /**
     * The three ints are laid out by HeaderWriter in an encrypted buffer of exactly 12 bytes, room
     * for three 4-byte values; writing more makes buildBuffer return {0}. The buffer is built on
     * subscription, inside map.
     */
    @Override
    public Observable<BaseResponse2> uploadUserRecord(int type, int status, int userType) {
        return Observable.just(type).map(new Function() {
            @Override
            public Object apply(Object value) {
                return NetworkApi.encryptedBuffer(12, new HeaderWriter(new HeaderParams(type, status, userType)));
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.USER_RECORD_UPLOAD;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.responseWrapTransformer());
            }
        });
    }

    /**
     * Same pattern as getDiamondStore: a window of AppUtils.secondsToSeconds(30L) with refresh
     * passed to getCachedOrRefresh.
     */
    @Override
    public Observable<CoinStoreInfo> getCoinStore(boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GainCoinStoreInfoPath;
        return ((NetworkManager) networkConfig).getCachedOrRefresh(url, AppUtils.secondsToSeconds(30L), refresh).compose(MvpTransformerFactory.autoDecryptTransformer(CoinStoreInfo.class));
    }

    @Override
    public Observable<NetInfoResponse> uploadNetInfo(String userId, int type, String networkType, String networkOperator, int level) {
        return Observable.just(type).map(new Function() {
            @Override
            public Object apply(Object value) {
                // Both strings are read inside map, so a null one surfaces as an error on the
                // stream rather than at call time.
                byte[] typeBytes = networkType.getBytes();
                byte[] operatorBytes = networkOperator.getBytes();
                // Capacity is the two strings' byte lengths plus 12 + 4 + 4 for the fixed fields;
                // "WIFI" and an empty operator give 4 + 12 + 4 + 0 + 4 = 24 bytes.
                return NetworkApi.encryptedBuffer(typeBytes.length + 12 + 4 + operatorBytes.length + 4, new SerializedPayloadWriter(new Header(userId, type, level), typeBytes, operatorBytes));
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                byte[] body = (byte[]) value;
                NetworkConfig networkConfig = NetworkApi.this.requestClient;
                String url = ApiUrls.NET_INFO;
                return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(NetInfoResponse.class));
            }
        });
    }

    /**
     * Song, user, lastRank and type as query parameters, decoded into RankSongList.
     */
    @Override
    public Observable<RankSongList> getRankSongs(String songId, String userId, int lastRank, int type) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RANK_LIST_SONG;
        HashMap<String, Object> params = new RequestParams();
        params.put("songId", songId == null ? "" : songId);
        params.put("userId", userId == null ? "" : userId);
        params.put("lastRank", lastRank);
        params.put("type", type);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(RankSongList.class));
    }

    /**
     * The body is built and encrypted at call time, not on subscription, unlike the map-based
     * binary methods. The count is one little-endian int, so 1 becomes the bytes 01 00 00 00
     * before encryption; if encryption throws, those plain bytes are posted.
     */
    @Override
    public Observable<BaseResponse2> uploadCount(int count) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.UPLOAD_COUNT;
        byte[] body = {0};
        try {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(count);
            body = buffer.array();
            body = KCryptor.encrypt(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((NetworkManager) networkConfig).postBytes(url, body).compose(MvpTransformerFactory.responseWrapTransformer());
    }

    /**
     * The low four bits of mode pick the address; song name and paging are query parameters.
     */
    @Override
    public Observable<SongListPage> getSongListRank(int mode, String songName, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = (mode & 0xf) > 0 ? ApiUrls.SONG_LIST_RANK_NEW : ApiUrls.SONG_LIST_RANK_OLD;
        HashMap<String, Object> map = new RequestParams();
        map.put("song_name", songName == null ? "" : songName);
        map.put("page", page);
        map.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(SongListPage.class));
    }

    /**
     * request with automatic encryption carrying the record id and the time range as numbers.
     */
    @Override
    public Observable<RecordBarrage> getRecordBarrage(String recordId, int startTime, int endTime) {
        String url = ApiPaths.GetRecordBarragePath;
        HashMap<String, Object> params = new RequestParams();
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return request(url, params, RecordBarrage.class, true);
    }

    @Override
    public Observable<RedDotInfo> getRedDotInfo(String userId, String commentId, String visitId, String lastChatId, String giftId, String messageId, String lastAttentionShareId, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.RED_DOT_INFO;
        HashMap<String, Object> map = new RequestParams();
        map.put("platform", this.platform);
        map.put("user_id", userId == null ? "" : userId);
        map.put("comment_id", commentId == null ? "" : commentId);
        map.put("visit_id", visitId == null ? "" : visitId);
        map.put("last_chat_id", lastChatId == null ? "" : lastChatId);
        map.put("r_gift_id", giftId == null ? "" : giftId);
        map.put("message_id", messageId == null ? "" : messageId);
        map.put("last_attention_share_id", lastAttentionShareId == null ? "" : lastAttentionShareId);
        // 30 is passed directly as the cache value, unlike the AppUtils helpers used for the other
        // windows; refresh goes to getWithParamsCachedOrRefresh.
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, map, 30, refresh).compose(MvpTransformerFactory.jsonTransformer(RedDotInfo.class));
    }

    /**
     * A form post of sender and user ids, decoded into UserInfo.
     */
    @Override
    public Observable<UserInfo> getUserInfo(String sendUserId, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetUserInfoPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("sendUserId", sendUserId == null ? "" : sendUserId);
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).post(url, map).compose(MvpTransformerFactory.jsonTransformer(UserInfo.class));
    }

    @Override
    public Observable<FeelingList> getFeelingList() {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.FEELING_LIST;
        return ((NetworkManager) networkConfig).get(url).compose(MvpTransformerFactory.jsonTransformer(FeelingList.class));
    }

    /**
     * requestPlain with the room, the acting user and remUserId.
     */
    @Override
    public Observable<RoomUserResult> removeRoomUser(int roomId, String userId, String remUserId) {
        String url = ApiPaths.RemoveRoomInviteUserPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        params.put("remUserId", remUserId == null ? "" : remUserId);
        return requestPlain(url, params, RoomUserResult.class);
    }

    /**
     * Same keys as getChannelFollowPage, sent to FOLLOW_LIST.
     */
    @Override
    public Observable<ChannelPage.TitledFollowItemPage> getFollowList(int page, int pageSize, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.FOLLOW_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledFollowItemPage.class));
    }

    /**
     * request with automatic encryption carrying the user id and id.
     */
    @Override
    public Observable<UpdateKgIdResult> getKgIdInfo(String userId, String id) {
        String url = ApiUrls.KG_ID_INFO;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        map.put("id", id == null ? "" : id);
        return request(url, map, UpdateKgIdResult.class, true);
    }

    /**
     * A GET with no parameters, decoded into AppStoreAlertStatus.
     */
    @Override
    public Observable<AppStoreAlertStatus> getAppStoreAlert() {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetAppStoreAlertStatusPath;
        return ((NetworkManager) networkConfig).get(url).compose(MvpTransformerFactory.jsonTransformer(AppStoreAlertStatus.class));
    }

    /**
     * request with automatic encryption carrying the user id and switch type.
     */
    @Override
    public Observable<BaseResponse2> setEnvelopeSwitch(String userId, int type) {
        String url = ApiPaths.UpdateEnvelopeSwitchPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        return request(url, params, BaseResponse2.class, true);
    }

    @Override
    public Observable<SongRecordInfo> getSongRecord(String recId, String curUserId, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SONG_RECORD_INFO;
        HashMap<String, Object> params = new RequestParams();
        params.put("rec_id", recId == null ? "" : recId);
        params.put("cur_user_id", curUserId == null ? "" : curUserId);
        params.put("platform", this.platform);
        params.put("channel_id", this.channelId);
        // ScreenSupport.designWidth is sent under size, or "" when null.
        Object size = ScreenSupport.designWidth;
        params.put("size", size == null ? "" : size);
        params.put("version", this.version != null ? this.version : "");
        // refresh goes to getWithParamsCachedOrRefresh with a window of
        // AppUtils.minutesToSeconds(5L); the answer is read by autoDecryptTransformer.
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, params, AppUtils.minutesToSeconds(5L), refresh).compose(MvpTransformerFactory.autoDecryptTransformer(SongRecordInfo.class));
    }

    /**
     * request with automatic encryption; notiVisitId goes under notiVisitID.
     */
    @Override
    public Observable<RecentVisitList> getNotiVisit(int pageSize, int notiVisitId, int type) {
        String url = ApiUrls.NOTI_VISIT_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("pageSize", pageSize);
        params.put("notiVisitID", notiVisitId);
        params.put("type", type);
        return request(url, params, RecentVisitList.class, true);
    }

    /**
     * requestPlain; lastId is a string here, unlike getRoomInviteUsers where it is an int.
     */
    @Override
    public Observable<RoomManagerResult> getRoomManageUsers(int roomId, String userId, String lastId, int pageNum) {
        String url = ApiPaths.GetRoomManageUserListPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        params.put("pageNum", pageNum);
        params.put("lastId", lastId == null ? "" : lastId);
        return requestPlain(url, params, RoomManagerResult.class);
    }

    @Override
    public Observable<RecentRoomsInfo> getRecentRooms(boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRecentlyNewRoomInfoPath;
        // The window comes from AppUtils.toSeconds with these literal arguments rather than one of
        // the single-unit helpers; refresh goes to getCachedOrRefresh.
        int cacheSeconds = AppUtils.toSeconds(AppUtils.INSTANCE, 0L, 1L, 0L, 0L, 0L, 29);
        return ((NetworkManager) networkConfig).getCachedOrRefresh(url, cacheSeconds, refresh).compose(MvpTransformerFactory.jsonTransformer(RecentRoomsInfo.class));
    }

    /**
     * Token and user id as query parameters, decoded into CheckGoogleSubscriptionResult.
     */
    @Override
    public Observable<CheckGoogleSubscriptionResult> checkGoogleSubscription(String token, String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.CheckGoogleSubscriptionPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("token", token == null ? "" : token);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(CheckGoogleSubscriptionResult.class));
    }

    /**
     * User and record ids as query parameters, decoded into RecommendRecordResponse.
     */
    @Override
    public Observable<RecommendRecordResponse> getRecommendRecords(String userId, String recordId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRecommendRecordListPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        map.put("recordId", recordId == null ? "" : recordId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(RecommendRecordResponse.class));
    }

    /**
     * request with automatic encryption carrying only the room id.
     */
    @Override
    public Observable<RoomToolsInfo> getRoomToolsInfo(int roomId) {
        String url = ApiPaths.GetRoomToolsInfoPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        return request(url, params, RoomToolsInfo.class, true);
    }

    /**
     * refresh goes to getWithParamsCachedOrRefresh with a window of
     * AppUtils.minutesToSeconds(30L).
     */
    @Override
    public Observable<ChannelPage> getHomeChannel(String userId, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.HOME_CHANNEL;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, map, AppUtils.minutesToSeconds(30L), refresh).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.class));
    }

    /**
     * Sent with EncryptionMode.ENCRYPTED; user id and type only.
     */
    @Override
    public Observable<FreeGiftCount> getFreeGiftCount(String userId, int type) {
        String url = ApiUrls.FREE_GIFT_COUNT;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        return requestEncrypted(url, params, FreeGiftCount.class, EncryptionMode.ENCRYPTED);
    }

    /**
     * refresh only chooses the cache window, as in getPlayingMonthList.
     */
    @Override
    public Observable<ChannelPage.TitledMonthlyPage> getMonthlyList(int page, int pageSize, int month, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.MONTHLY_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("month", month);
        int cacheSeconds = refresh ? AppUtils.secondsToSeconds(30L) : AppUtils.minutesToSeconds(30L);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, params, cacheSeconds).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledMonthlyPage.class));
    }

    /**
     * Same keys as achieveDetail, sent to ACHIEVEMENT_DETAIL_V2.
     */
    @Override
    public Observable<AchieveDetailResult> getAchieveDetail(String curUserId, int achievementId, String userId) {
        String url = ApiUrls.ACHIEVEMENT_DETAIL_V2;
        HashMap<String, Object> params = new RequestParams();
        params.put("curUserId", curUserId == null ? "" : curUserId);
        params.put("achievementId", achievementId);
        params.put("userId", userId == null ? "" : userId);
        return request(url, params, AchieveDetailResult.class, true);
    }

    /**
     * The room form of a gift: roomId and userCount are numbers, count is a string, and recId is
     * fixed at 0, all sent with EncryptionMode.ENCRYPTED.
     */
    @Override
    public Observable<GiveResponse> giveGift(int roomId, int userCount, String userId, String giftId, String sendUserId, String count) {
        String url = ApiUrls.GIVE_GIFT;
        HashMap<String, Object> map = new RequestParams();
        map.put("roomId", roomId);
        map.put("userId", userId == null ? "" : userId);
        map.put("giftId", giftId == null ? "" : giftId);
        map.put("sendUserId", sendUserId == null ? "" : sendUserId);
        map.put("count", count == null ? "" : count);
        map.put("userCount", userCount);
        map.put("recId", 0);
        return requestEncrypted(url, map, GiveResponse.class, EncryptionMode.ENCRYPTED);
    }

    /**
     * The song gift goes to the gift address with the recording as its recId (the room form
     * sends 0 there), with the gift's source id and the play time.
     */
    @Override
    public Observable<GiveResponse> giveGift(String recId, String sendUserId, String giftId, String userId, String count, int sourceId, long playTime) {
        HashMap<String, Object> map = new RequestParams();
        map.put("recId", recId == null ? "" : recId);
        map.put("sendUserId", sendUserId == null ? "" : sendUserId);
        map.put("giftId", giftId == null ? "" : giftId);
        map.put("userId", userId == null ? "" : userId);
        map.put("count", count == null ? "" : count);
        map.put("sourceId", sourceId);
        // playTime is a long and is put into the map as one.
        map.put("playTime", playTime);
        return requestEncrypted(ApiUrls.GIVE_GIFT, map, GiveResponse.class, EncryptionMode.ENCRYPTED);
    }

    /**
     * User, reward id and paging as query parameters, decoded into RoomReward.
     */
    @Override
    public Observable<RoomReward> getRewardList(String userId, String rewardId, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetRoomRewardUserListPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        map.put("rewardId", rewardId == null ? "" : rewardId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(RoomReward.class));
    }

    @Override
    public Observable<? extends ShareRecord> getShareRecord(String recordId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SHARE_RECORD;
        HashMap<String, Object> map = new RequestParams();
        map.put("recordId", recordId == null ? "" : recordId);
        // Decodes into the subclass ShareRecord.RankRecord, which the wildcard return type allows.
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(ShareRecord.RankRecord.class));
    }

    /**
     * Record id only, read by autoDecryptTransformer.
     */
    @Override
    public Observable<SongDetail> getSongDetail(String recordId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SONG_DETAIL;
        HashMap<String, Object> map = new RequestParams();
        map.put("recordId", recordId == null ? "" : recordId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.autoDecryptTransformer(SongDetail.class));
    }

    /**
     * requestPlain with room, user, a numeric lastId and pageNum.
     */
    @Override
    public Observable<InviteUserResult> getRoomInviteUsers(int roomId, String userId, int lastId, int pageNum) {
        String url = ApiPaths.GetRoomInviteUserListPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        params.put("lastId", lastId);
        params.put("pageNum", pageNum);
        return requestPlain(url, params, InviteUserResult.class);
    }

    /**
     * Seven values as query parameters, with the page size under page_size.
     */
    @Override
    public Observable<LiveRoomMessage> getLiveMessages(int type, int page, int pageSize, String recordId, int lastRank, int dynamicId, int entranceType) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.LIVE_MESSAGES;
        HashMap<String, Object> params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("lastRank", lastRank);
        params.put("dynamicId", dynamicId);
        params.put("entranceType", entranceType);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(LiveRoomMessage.class));
    }

    /**
     * request with automatic encryption carrying only the user id.
     */
    @Override
    public Observable<RandomPIds> getRandomPIds(String userId) {
        String url = ApiUrls.RANDOM_PIDS;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return request(url, params, RandomPIds.class, true);
    }

    /**
     * A form post of user_id and size, decoded into MultiUserPhotos.
     */
    @Override
    public Observable<MultiUserPhotos> getMultiUserPhotos(String userId, int size) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetMultiUserPhotosPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("user_id", userId == null ? "" : userId);
        params.put("size", size);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.jsonTransformer(MultiUserPhotos.class));
    }

    /**
     * dynamicId goes under dId; requestPlain, so unencrypted.
     */
    @Override
    public Observable<BaseResponse2> setRecordZan(String dynamicId, String userId, int isZan) {
        String url = ApiUrls.SET_RECORD_ZAN;
        HashMap<String, Object> params = new RequestParams();
        params.put("dId", dynamicId == null ? "" : dynamicId);
        params.put("userId", userId == null ? "" : userId);
        params.put("isZan", isZan);
        return requestPlain(url, params, BaseResponse2.class);
    }

    /**
     * Cached for AppUtils.minutesToSeconds(1L), keyed on user_id.
     */
    @Override
    public Observable<UserProfile3> getUserProfile3(String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.USER_PROFILE3;
        HashMap<String, Object> map = new RequestParams();
        map.put("user_id", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParamsCached(url, map, AppUtils.minutesToSeconds(1L)).compose(MvpTransformerFactory.jsonTransformer(UserProfile3.class));
    }

    @Override
    public Observable<app.chorus.TipResponse> verifyChooseSong(VerifyParams verifyParams) {
        // VerifyParams builds its own RequestParams, so requestGeneric serializes it through
        // responseBodyTransformer like the hand-built maps.
        RequestParams params = verifyParams.toRequestParams();
        return requestPlain(ApiPaths.VerifyChooseSongControlPath, params, app.chorus.TipResponse.class);
    }

    /**
     * No cache, unlike getRecentBrowseRooms, and a different address.
     */
    @Override
    public Observable<RecentBrowseRoom> getRecentBrowseRoomsV2(String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.SeeAllRecentBrowseRoomPath;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(RecentBrowseRoom.class));
    }

    @Override
    public Observable<HomeInfo> getHomeInfo(String userId, int type, int page, int pagSize, boolean refresh) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.HOME_INFO;
        HashMap<String, Object> map = new RequestParams();
        map.put("userId", userId == null ? "" : userId);
        map.put("type", type);
        // isHomeAdOpen is fixed at 1 and the page size goes under pagSize as spelled; the result
        // is cached for AppUtils.weeksToSeconds(1L), with refresh passed on.
        map.put("isHomeAdOpen", 1);
        map.put("page", page);
        map.put("pagSize", pagSize);
        return ((NetworkManager) networkConfig).getWithParamsCachedOrRefresh(url, map, AppUtils.weeksToSeconds(1L), refresh).compose(MvpTransformerFactory.jsonTransformer(HomeInfo.class));
    }

    /**
     * Despite saving an opinion, this is a GET with the four values as query parameters.
     */
    @Override
    public Observable<BaseResponse2> submitAlertOpinion(String userId, int opinion, String feedback, int alertId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.SaveUserViewPointPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("opinion", opinion);
        params.put("feedback", feedback == null ? "" : feedback);
        params.put("alertId", alertId);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }

    /**
     * The id is a string and the type a number, decoded into RecordInfo.
     */
    @Override
    public Observable<RecordInfo> getSongTypeDetail(String id, int type) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.SONG_TYPE_DETAIL;
        HashMap<String, Object> params = new RequestParams();
        params.put("id", id == null ? "" : id);
        params.put("type", type);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(RecordInfo.class));
    }

    /**
     * Sent as a GET with four query parameters, decoded into RoomMemberInfo.
     */
    @Override
    public Observable<RoomMemberInfo> updateRoomMember(String curUserId, String userId, String nickName, String roomId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.UPDATE_ROOM_MEMBER;
        HashMap<String, Object> map = new RequestParams();
        map.put("cur_user_id", curUserId == null ? "" : curUserId);
        map.put("user_id", userId == null ? "" : userId);
        map.put("nick_name", nickName == null ? "" : nickName);
        map.put("room_id", roomId == null ? "" : roomId);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(RoomMemberInfo.class));
    }

    /**
     * Five values as query parameters with snake_case keys, decoded into PlayerChorusInfo.
     */
    @Override
    public Observable<PlayerChorusInfo> getChorusDetailList(String recId, String chorusId, String curUserId, int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.CHORUS_DETAIL_LIST;
        HashMap<String, Object> map = new RequestParams();
        map.put("rec_id", recId == null ? "" : recId);
        map.put("chorus_id", chorusId == null ? "" : chorusId);
        map.put("cur_user_id", curUserId == null ? "" : curUserId);
        map.put("page", page);
        map.put("page_size", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, map).compose(MvpTransformerFactory.jsonTransformer(PlayerChorusInfo.class));
    }

    /**
     * Cleans the number and area code as mobileVerify does, then sends them through request with
     * automatic encryption.
     */
    @Override
    public Observable<BaseResponse2> sendCode(String tellNumber, String areaCode) {
        String url = ApiPaths.GetSMSVerificationPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("tellNumber", kotlin.text.StringsKt.replace(tellNumber, " ", "", false));
        // drop a leading "+" from the area code
        if (kotlin.text.StringsKt.startsWith(areaCode, "+", false)) {
            areaCode = kotlin.text.StringsKt.removeRange(areaCode, 0, 1).toString();
        }
        params.put("areaCode", areaCode != null ? areaCode : "");
        return request(url, params, BaseResponse2.class, true);
    }

    /**
     * The user id goes under the single-letter key a, as in getRoomUserRecords.
     */
    @Override
    public Observable<UserWorksRecordFileInfo> getUserRecordTree(String userId) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiPaths.GetUserWorksRecordFileInfoPath;
        HashMap<String, Object> params = new RequestParams();
        params.put("a", userId == null ? "" : userId);
        return ((NetworkManager) networkConfig).post(url, params).compose(MvpTransformerFactory.jsonTransformer(UserWorksRecordFileInfo.class));
    }

    /**
     * One page of bubbles, decoded into ChannelPage.TitledBubblePage.
     */
    @Override
    public Observable<ChannelPage.TitledBubblePage> getBubbleList(int page, int pageSize) {
        NetworkConfig networkConfig = this.requestClient;
        String url = ApiUrls.BUBBLE_LIST;
        HashMap<String, Object> params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkManager) networkConfig).getWithParams(url, params).compose(MvpTransformerFactory.jsonTransformer(ChannelPage.TitledBubblePage.class));
    }

    /**
     * Fills a buffer that buildBuffer has already sized and set to little-endian. It must write no
     * more than the capacity the caller chose, or the write throws and buildBuffer returns {0}.
     */
    public interface ByteWriter {
        void write(ByteBuffer buffer);
    }

    /**
     * The three fields ByteArrayWriter puts around a text body: an id (a decimal string), a type id
     * and a type.
     */
    public static final class PayloadParams {
        public final String first;
        public final int second;
        public final int third;

        public PayloadParams(String first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * The three ints HeaderWriter writes.
     */
    public static final class HeaderParams {
        public final int first;
        public final int second;
        public final int third;

        public HeaderParams(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * The fixed fields SerializedPayloadWriter writes around its two strings.
     */
    public static final class Header {
        public final String sourceId;
        public final int version;
        public final int flags;

        public Header(String sourceId, int version, int flags) {
            this.sourceId = sourceId;
            this.version = version;
            this.flags = flags;
        }
    }

    /**
     * The fixed fields ParsedPayloadWriter writes after its two strings (typeId and mode are
     * decimal strings).
     */
    public static final class Meta {
        public final String typeId;
        public final int count;
        public final String mode;

        public Meta(String typeId, int count, String mode) {
            this.typeId = typeId;
            this.count = count;
            this.mode = mode;
        }
    }

    /**
     * The code PayloadWriter writes before its payload.
     */
    public static final class PacketHeader {
        public final String code;

        public PacketHeader(String code) {
            this.code = code;
        }
    }

    /**
     * An okhttp interceptor that copies each outgoing request and adds the client's identity
     * headers before passing it on. The constructor values are fixed; the user id, client token
     * and ABVersion from AppConfig and Build.MODEL are read on every request.
     */
    public static class HeaderInterceptor implements okhttp3.Interceptor {
        public final String version;
        public final String clientToken;
        public final String platform;
        public final String channelId;
        public final String system;
        public final String applanguage;
        public final String userAgent;
        public final String localeLanguage;

        public HeaderInterceptor(String version, String clientToken, String platform, String channelId, String reserved, String system, String applanguage, String userAgent, String localeLanguage) {
            this.version = version;
            this.clientToken = clientToken;
            this.platform = platform;
            this.channelId = channelId;
            this.system = system;
            this.applanguage = applanguage;
            this.userAgent = userAgent;
            this.localeLanguage = localeLanguage;
        }

        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
            okhttp3.Request original = chain.request();
            // addHeader appends, so a request that already carries one of these names ends up with
            // two values for it.
            okhttp3.Request.Builder builder = original.newBuilder();
            builder.addHeader("version", version);
            builder.addHeader("client_token", clientToken);
            builder.addHeader("platform", platform);
            builder.addHeader("channel_id", channelId);
            // okhttp rejects a null header value and characters outside printable ASCII, so any
            // such field or AppConfig value makes intercept throw instead of sending.
            builder.addHeader("c_user_id", AppConfig.getUserId());
            builder.addHeader("c_client_token", AppConfig.getClientToken());
            builder.addHeader("device", Build.MODEL);
            builder.addHeader("system", system);
            builder.addHeader("applanguage", applanguage);
            builder.addHeader("ABVersion", AppConfig.abVersion);
            builder.addHeader("User-Agent", userAgent);
            builder.addHeader("locale_language", localeLanguage);
            return chain.proceed(builder.build());
        }

        /**
         * Lists the constructor values and Build.MODEL under their header names; the AppConfig
         * headers are left out.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("HeaderIntercept{version='");
            sb.append(version).append('\'').append(", client_token='");
            sb.append(clientToken).append('\'').append(", platform='");
            sb.append(platform).append('\'').append(", channel_id='");
            sb.append(channelId).append('\'').append(", device='");
            sb.append(Build.MODEL).append('\'').append(", system='");
            sb.append(system).append('\'').append(", app_language='");
            sb.append(applanguage).append('\'').append(", userAgent='");
            sb.append(userAgent).append('\'').append(", locale_language='");
            return sb.append(localeLanguage).append('\'').append('}').toString();
        }
    }
}
