/*
 * Serves the app's data calls. Most methods turn their arguments into a request map, send it
 * through the NetworkApi behind mService, and return the reply parsed into a typed response; some
 * first patch the reply or copy parts of it into GamePrefs. A second group reads and writes the
 * SongStore behind mLocalStore (local songs, play history, download progress). A third turns
 * events into fire-and-forget uploads through recordClientLog, sendRoomLog, sendGiftLog and
 * LogObserver. readCache, cacheWithStrategy and selectSource let a caller's strategy number choose
 * between a file copy of a reply and the server, while downloads are queued on the network manager
 * and mirrored into SongStore and SongLoadOp by the two subscriber classes at the end.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import kotlinx.coroutines.flow.Flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;

import com.daldatia.network.DownloadResult;
import com.daldatia.network.DownloadTask;
import task.SongLoadOp;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;


/**
 * Every network method casts mService to NetworkApi, so the service handed to the constructor must
 * be a NetworkApi or the first such call throws ClassCastException. Most requests go through the
 * private post helper near the end, which builds the parameter map from name and value pairs.
 */
public abstract class KuroRepository extends AbstractRepository {
    /**
     * A constant 0, assigned in the static block below; the log paths read it into a local before
     * each log call.
     */
    public static final int NO_FLAG;
    /**
     * The home page from the last successful loadHomePage call made with cacheStrategy 1.
     * saveHomeCache writes it to the home info file, and releaseResources and refreshAll2 set it
     * back to null.
     */
    public app.chorus.HomeInfo cachedHomeInfo;
    /**
     * The same object given to the superclass. Network calls cast it to NetworkApi to reach
     * request, networkManager and the client fields (version, platform, clientToken, channelId).
     */
    public final ApiBridge mService;
    /**
     * Local song and history access. Methods here either reach its database DAOs directly or call
     * its update helpers, on the caller's thread.
     */
    public final SongStore mLocalStore;

    static {
        NO_FLAG = 0;
    }

    /**
     * Keeps both collaborators in this class's own fields as well as passing them to
     * AbstractRepository.
     */
    public KuroRepository(Context context, ApiBridge service, SongStore local) {
        super(context, service, local);
        mService = service;
        mLocalStore = local;
    }

    /**
     * Loads the charm level configuration from the files the given source names. When GamePrefs
     * holds 0 for KURO_CHARM_LEVEL_JSON_SHOW (also the value used when it is unset), the config is
     * cleared to null and the source is never subscribed. Otherwise the method subscribes at once
     * and returns, and the config is set later, once for each path the source emits.
     * setAutoDownload stores the server's show value before calling here, so the value it has just
     * written decides which branch runs.
     */
    public static void loadCharmLevel(KuroRepository repository, Flowable pathSource) {
        if (app.util.GamePrefs.getInt2("KURO_CHARM_LEVEL_JSON_SHOW", 0) == 0) {
            app.audio3.CharmLevelManager.INSTANCE.setConfig(null);
        } else {
            // Each path goes through FileDigestMapper on the io scheduler, and the result is
            // decoded as CharmLevelJson. This subscribeOn sits nearer the source than the
            // computation one added below, so the file work runs on io; the outer one only moves
            // the subscribe call itself.
            Flowable levelSource = pathSource.map(new FileDigestMapper(repository)).subscribeOn(Schedulers.io())
                    .map(new MvpTransformerFactory.JsonStringDecodeFunction<>(app.live.room.CharmLevelJson.class));
            Consumer consumer = new Consumer() {
                @Override
                public void accept(Object value) {
                    // Each decoded file replaces the previous config, so a source that emits
                    // several paths leaves the last one in place.
                    app.audio3.CharmLevelManager.INSTANCE.setConfig((app.live.room.CharmLevelJson) value);
                }
            };
            // The chain is subscribed here rather than returned, so callers can neither wait for
            // the load nor cancel it; its errors are left to subscribeFlowableQuietly.
            app.audio3.ExtensionsKt.subscribeFlowableQuietly(levelSource.doOnNext(consumer).subscribeOn(Schedulers.computation()));
        }
    }

    /**
     * A missing file with no fallback yields an empty source. A missing file with a fallback
     * yields an error, which the fallback then immediately handles. An existing file is read
     * (deciphered when the cache writer ciphered it) and parsed as JSON on the io scheduler.
     */
    public static <T> Observable<T> readCache(String cachePath, Class<T> cls,
            Function<? super Throwable, ? extends ObservableSource<? extends T>> fallback) {
        Observable source;
        // The existence check runs when readCache is called, not when the result is subscribed. A
        // file written between the two still takes the missing branch, and one deleted in between
        // makes the read below fail instead.
        if (!app.audio3.FileUtils.fileExists(cachePath)) {
            if (fallback == null) {
                // With no fallback, a missing file simply yields no item. selectSource's
                // singleOrError turns that into NoSuchElementException, while concatenation with a
                // remote source just moves past it.
                source = Observable.empty();
            } else {
                // The message only reaches whatever the fallback does with the error, and
                // cacheWithStrategy's fallback ignores it.
                RuntimeException error = new RuntimeException("cache file not exit!!");
                source = Observable.error(error);
            }
        } else {
            Objects.requireNonNull(cachePath, "item is null");
            Observable pathSingle = Observable.just(cachePath);
            Gson gson = MvpTransformerFactory.getGson();
            // The whole file is read into memory at once and passed through
            // KuroAppUtils.getDecryptedString. The resulting text is then parsed as cls by
            // stringJsonTransformer on the io scheduler.
            source = pathSingle.map(new Function() {
                @Override
                public Object apply(Object path) {
                    return app.util.KuroAppUtils.getDecryptedString(kotlin.io.FilesKt.readBytes(new File((String) path)));
                }
            }).subscribeOn(Schedulers.io())
                    .compose(MvpTransformerFactory.stringJsonTransformer(cls));
        }
        // onErrorResumeNext catches every upstream error, not only the missing-file one, so an
        // unreadable or unparsable file also hands over to the fallback. Without a fallback, those
        // errors reach the subscriber.
        return fallback != null ? source.onErrorResumeNext(fallback) : source;
    }

    /**
     * Builds one reply from a file copy and the server. remote is the server source, with each
     * reply passed through CacheWriteFunction for cachePath. When the file cannot be read, the
     * fallback returns remote for strategy 0 and an empty source for any other strategy, and a
     * null cachePath forces strategy 1 (server only). Traces: strategy 0 with a good file gives
     * the file's reply without contacting the server; strategy 0 with no file gives the server's;
     * strategy 2 emits the file's reply, when there is one, then the server's, and keeps the
     * server's.
     */
    public static <T extends app.chorus.BaseResponse2> Single<T> cacheWithStrategy(Observable<T> source, Class<T> cls,
            String cachePath, int strategy) {
        Gson gson = MvpTransformerFactory.getGson();
        Observable remote = source.map(new MvpTransformerFactory.CacheWriteFunction<>(cachePath));
        int loadStrategy = strategy;
        // The fallback reads loadStrategy, the caller's own strategy, not the adjusted value given
        // to selectSource. With a null cachePath, selectSource never subscribes the cache source
        // anyway.
        return selectSource(readCache(cachePath, cls, new Function() {
            @Override
            public Object apply(Object value) {
                Throwable error = (Throwable) value;
                return loadStrategy == 0 ? remote : Observable.empty();
            }
        }), remote, cachePath == null ? 1 : strategy);
    }

    /**
     * Strategy 0 uses only the cache and strategy 2 concatenates the cache and then the remote, so
     * up to two emissions, of which the single takes the last. Any other value uses only the
     * remote.
     */
    public static <T> Single<T> selectSource(Observable<T> cache, Observable<T> remote, int strategy) {
        // Any value besides 0 and 2, including 1, uses the remote alone; the cache source is built
        // but never subscribed.
        if (strategy != 0) {
            if (strategy != 2) {
                Objects.requireNonNull(remote);
                // singleOrError fails with NoSuchElementException when the remote completes empty,
                // and with IllegalArgumentException when it emits more than one item.
                return remote.singleOrError();
            }
            Objects.requireNonNull(cache, "source1 is null");
            Objects.requireNonNull(remote, "source2 is null");
            ObservableSource[] sources = {cache, remote};
            int bufferSize = Flowable.bufferSize();
            // concatArrayDelayError still subscribes the remote after a failed cache and holds the
            // error until the remote ends, but a held error still fails lastOrError. That is why
            // cacheWithStrategy's strategy 2 passes a cache whose errors its fallback has already
            // turned into an empty source. A failing remote also fails the Single, even after the
            // cached item was emitted.
            Observable<T> merged = Observable.concatArrayDelayError(sources);
            return merged.lastOrError();
        }
        Objects.requireNonNull(cache);
        // An empty cache source fails with NoSuchElementException. In cacheWithStrategy's strategy
        // 0, a missing file makes the cache source fall back to the remote, so the server's reply
        // comes out here.
        return cache.singleOrError();
    }

    @Override
    public Observable<payment.PurchaseResult> verifyPurchase(String isGift, String dataId, String version) {
        return post(app.util.ApiUrls.VERIFY_PURCHASE, payment.PurchaseResult.class, "isGift", isGift, "dataId", dataId, "version", version);
    }

    /**
     * Direct DAO call, run synchronously on the caller's thread like the other SongStore calls in
     * this class.
     */
    @Override
    public void updateHistoryVersion(String songId, int version) {
        ((SongStore) mLocalStore).database.historyDao().updateVersion(songId, version);
    }

    @Override
    public Observable<com.daldatia.page.live.detail.admintor.AdminList> loadAdminList(int roomId) {
        return post(app.util.ApiUrls.ADMIN_LIST, com.daldatia.page.live.detail.admintor.AdminList.class, "roomId", roomId);
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledPlayingPage> loadPlayingPage(int type, int page, int pageSize, boolean fansOnly) {
        return post(app.util.ApiUrls.PLAYING_PAGE, app.chorus.ChannelPage.TitledPlayingPage.class, "type", type, "page", page, "pageSize", pageSize, "fansOnly", fansOnly);
    }

    /**
     * Type 11 client log with the user id (null sent as empty) and the level clamped into 1 to 36.
     * A level of 40 is sent as 36, and 0 or any negative level as 1.
     */
    @Override
    public void logUserLevel(String userId, int level) {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                pipeList.add(Integer.valueOf(Math.max(1, Math.min(level, 36))));
            }

            @Override
            public int getType() {
                return 11;
            }
        });
    }

    /**
     * Enters a room through NetworkApi.request, sending the client's version, platform and token.
     * type adds one more field: 0 or 1 sends type itself, 2 sends the password as pwd, and any
     * other value, such as the -1 from loadRoomInfo, sends neither.
     */
    @Override
    public Observable<app.live.room.RoomInfo> enterRoom(int roomId, String userId, int type, String password) {
        NetworkApi client = (NetworkApi) mService;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        // roomId is boxed from an int, so it is never null; the empty-string fallback only has an
        // effect for the String fields and the client fields.
        Object roomIdValue = roomId;
        Object empty = "";
        params.put("room_id", roomIdValue == null ? "" : roomIdValue);
        params.put("user_id", userId == null ? "" : userId);
        String version = client.version;
        params.put("version", version == null ? "" : version);
        Object platform = client.platform;
        params.put("platform", platform == null ? "" : platform);
        String clientToken = client.clientToken;
        params.put("client_token", clientToken == null ? "" : clientToken);
        if (type != 0 && type != 1) {
            if (type == 2) {
                params.put("pwd", password == null ? "" : password);
            }
        } else {
            Integer typeValue = type;
            params.put("type", typeValue != null ? typeValue : empty);
        }
        return client.request(app.util.ApiUrls.ENTER_ROOM, params, app.live.room.RoomInfo.class, true)
                .doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.live.room.RoomInfo roomInfo = (app.live.room.RoomInfo) value;
                // Every reply, failed or not, is tagged with the requesting user id before
                // subscribers see it.
                roomInfo.setUserId(userId);
                if (roomInfo.isSuccess()) {
                    Integer partyFlag = roomInfo.getPartyFlag();
                    app.audio3.AppConfig config = app.audio3.AppConfig.INSTANCE;
                    // Party mode follows partyFlag on each successful entry: 1 turns it on, and
                    // any other value or a missing flag turns it off. loadMineMenu reads this mode
                    // to decide which group item to drop.
                    app.audio3.AppConfig.setPartyMode(partyFlag != null && 1 == partyFlag.intValue());
                }
            }
        });
    }

    /**
     * Queues the task and follows its states with a DownloadStateSubscriber built from the task's
     * tag. The store is only updated when the tag has the songId#type form. Nothing here keeps the
     * subscription, so this class cannot cancel it.
     */
    @Override
    public void addDownloadTask(DownloadTask task) {
        ((NetworkApi) mService).networkManager.enqueue(task)
                .subscribe(new DownloadStateSubscriber(context, task.tag, mLocalStore));
    }

    @Override
    public void deleteLocalSong(String songId) {
        ((SongStore) mLocalStore).database.getPitchModel().deleteSong(songId);
    }

    @Override
    public Observable<party.PartyList> loadPartyMembers(String partyId, int channelId, int lastUserId, int userStatus) {
        return post(app.util.ApiUrls.PARTY_MEMBERS, party.PartyList.class, "partyId", partyId, "channelId", channelId, "lastUserId", lastUserId, "userStatus", userStatus);
    }

    /**
     * Fetches the path with a plain GET and decodes the body into a Bitmap through BitmapDecoder,
     * which is given the client.
     */
    @Override
    public Observable<Bitmap> loadBitmap(String path) {
        NetworkApi client = (NetworkApi) mService;
        return client.networkManager.get(path)
                .compose(new BitmapDecoder(client));
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledCharmPage> loadCharmPage(int userId, int page) {
        return post(app.util.ApiUrls.CHARM_PAGE, app.chorus.ChannelPage.TitledCharmPage.class, "userId", userId, "page", page);
    }

    @Override
    public Observable<category.SongCategoryList> loadCategorySongs(String categoryId, int page, int pageSize,
            Iterable<String> ids) {
        return post(app.util.ApiUrls.CATEGORY_SONGS, category.SongCategoryList.class, "categoryId", categoryId, "page", page, "pageSize", pageSize, "ids", ids);
    }

    @Override
    public Observable<record.RecordConfig> loadRecordConfig() {
        return post(app.util.ApiUrls.RECORD_CONFIG, record.RecordConfig.class);
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledPlayingPage> loadPlayingRooms(int type, int page) {
        return post(app.util.ApiUrls.PLAYING_ROOMS, app.chorus.ChannelPage.TitledPlayingPage.class, "type", type, "page", page);
    }

    @Override
    public Observable<vip.VipDetail> loadVipDetail(String id) {
        return post(app.util.ApiUrls.VIP_DETAIL, vip.VipDetail.class, "id", id);
    }

    @Override
    public Observable<model.SongList> loadSingerSongs(String singerId, int page, int pageSize) {
        return post(app.util.ApiUrls.SINGER_SONGS, model.SongList.class, "singerId", singerId, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<app.chorus.ChorusRankInfo> loadChorusRank(String songId, String categoryId, String userId,
            String singRank) {
        // On success, the reply's own top-level user fields (id, avatar, name, rank, score, record
        // and levels) are copied into a new ChorusRankUser placed at index 0 of mRanks, so lists
        // show that entry first. A null mRanks is first replaced by an empty list, so the insert
        // cannot throw. Failed replies pass through untouched.
        return post(app.util.ApiUrls.CHORUS_RANK, app.chorus.ChorusRankInfo.class, "songId", songId, "categoryId", categoryId, "userId", userId, "singRank", singRank).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.ChorusRankInfo rankInfo = (app.chorus.ChorusRankInfo) value;
                if (rankInfo.isSuccess()) {
                    if (rankInfo.mRanks == null) {
                        rankInfo.mRanks = new ArrayList<>();
                    }
                    app.chorus.ChorusRankInfo.ChorusRankUser rankUser = new app.chorus.ChorusRankInfo.ChorusRankUser();
                    rankUser.mUserId = rankInfo.getUserId();
                    rankUser.mHeadUrl = rankInfo.getHeadUrl();
                    rankUser.mNickName = rankInfo.getNickName();
                    rankUser.mRank = rankInfo.getRank();
                    rankUser.mScore = rankInfo.getScore();
                    rankUser.mNew = rankInfo.getNew();
                    rankUser.mSongName = rankInfo.getSongName();
                    rankUser.setRecordId(rankInfo.getRecordId());
                    rankUser.setVipLevel(rankInfo.getVipLevel());
                    rankUser.setCharmLevel(rankInfo.getCharmLevel());
                    rankUser.setLevel(rankInfo.getLevel());
                    rankInfo.mRanks.add(0, rankUser);
                }
            }
        });
    }

    @Override
    public Observable<app.chorus.BaseResponse2> submitSingInfo(String userId, String singType, String userNick, String songId,
            String songTime, int lyricsNum, String extra) {
        return post(app.util.ApiUrls.SUBMIT_SING_INFO, app.chorus.BaseResponse2.class, "userId", userId, "singType", singType, "userNick", userNick, "songId", songId, "songTime", songTime, "lyricsNum", lyricsNum, "extra", extra);
    }

    @Override
    public Observable<store.ProductList> loadProducts(boolean isGoogle) {
        // Each reply also passes through SwitchConsumer, built with this repository and 0.
        return post(app.util.ApiUrls.PRODUCTS, store.ProductList.class, "isGoogle", isGoogle).doOnNext(new SwitchConsumer(this, 0));
    }

    @Override
    public Observable<model.VisitorList> loadVisitors(int page, String userId) {
        return post(app.util.ApiUrls.VISITORS, model.VisitorList.class, "page", page, "userId", userId);
    }

    @Override
    public Observable<fans.FansList> loadFans(String userId, String lastId, int page, int pageSize) {
        // Every reply's code is rewritten to "0" after parsing, so any code check downstream sees
        // 0 whatever the server returned.
        return post(app.util.ApiUrls.FANS, fans.FansList.class, "userId", userId, "lastId", lastId, "page", page, "pageSize", pageSize).map(new Function() {
            @Override
            public Object apply(Object value) {
                app.chorus.BaseResponse2 response = (fans.FansList) value;
                response.mCode = "0";
                return response;
            }
        });
    }

    @Override
    public Observable<rank.RankList> loadRankList(int type, String userId) {
        return post(app.util.ApiUrls.RANK_LIST, rank.RankList.class, "type", type, "userId", userId);
    }

    @Override
    public Observable<model.AlbumInfo> loadAlbum(String albumId, String userId) {
        return post(app.util.ApiUrls.ALBUM, model.AlbumInfo.class, "albumId", albumId, "userId", userId);
    }

    /**
     * Writes cachedHomeInfo to the home info file and stores whatever saveToCache emits in its
     * place. blockingFirst holds the calling thread until the write emits. Any failure is printed
     * and leaves the field as it was, and with no cached page the method does nothing.
     */
    @Override
    public void saveHomeCache() {
        app.chorus.HomeInfo home = cachedHomeInfo;
        if (home != null) {
            try {
                cachedHomeInfo = (app.chorus.HomeInfo) saveToCache(app.util.KuroAppUtils.getHomeInfoPath(), home).blockingFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Observable<model.VersionList> loadSongVersions(String songId, String artist) {
        return post(app.util.ApiUrls.SONG_VERSIONS, model.VersionList.class, "songId", songId, "artist", artist);
    }

    @Override
    public Observable<model.FeedbackResult> submitFeedback(model.FeedbackRequest request) {
        return post(app.util.ApiUrls.feedbackUrl, model.FeedbackResult.class, "request", request);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> updateRecordInfo(String recordId, String title, String description, int status,
            String tags) {
        return post(app.util.ApiUrls.UPDATE_RECORD_INFO, app.chorus.BaseResponse2.class, "recordId", recordId, "title", title, "description", description, "status", status, "tags", tags);
    }

    @Override
    public Observable<vip.VipInfo> loadVipInfo() {
        return post(app.util.ApiUrls.VIP_INFO, vip.VipInfo.class);
    }

    @Override
    public Observable<model.AuthAlert> loadAuthAlert(String languageCode) {
        // On success, the alert is mirrored into GamePrefs. A version that differs from the stored
        // AUTH_ALERT_VERSION (0 when unset) counts as a change: the version is stored,
        // AUTH_ALERT_CLICK is reset to 0, and content, title and button are all rewritten. Without
        // a version change, each text is rewritten only when it differs from the stored one.
        // Example: stored version 3 and reply version 4 resets the click count; reply version 3
        // with a new title rewrites only the title.
        return post(app.util.ApiUrls.AUTH_ALERT, model.AuthAlert.class, "languageCode", languageCode).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                model.AuthAlert alert = (model.AuthAlert) value;
                if (alert.isSuccess()) {
                    int changed;
                    if (alert.mVersion != app.util.GamePrefs.getInt2("AUTH_ALERT_VERSION", 0)) {
                        changed = 1;
                    } else {
                        changed = 0;
                    }
                    if (changed != 0) {
                        app.util.GamePrefs.putInt2("AUTH_ALERT_VERSION", alert.mVersion);
                        app.util.GamePrefs.putInt2("AUTH_ALERT_CLICK", 0);
                    }
                    if (changed != 0
                            || !Objects.equals(alert.mAuth, app.util.GamePrefs.getString2("AUTH_ALERT_CONTENT", null))) {
                        app.util.GamePrefs.putString2("AUTH_ALERT_CONTENT", alert.mAuth);
                    }
                    if (changed != 0
                            || !Objects.equals(alert.mTitle, app.util.GamePrefs.getString2("AUTH_ALERT_TITLE", null))) {
                        app.util.GamePrefs.putString2("AUTH_ALERT_TITLE", alert.mTitle);
                    }
                    if (changed != 0
                            || !Objects.equals(alert.mButton, app.util.GamePrefs.getString2("AUTH_ALERT_BUTTON", null))) {
                        app.util.GamePrefs.putString2("AUTH_ALERT_BUTTON", alert.mButton);
                    }
                }
            }
        });
    }

    @Override
    public Observable<com.daldatia.page.live.detail.admintor.AdminList> loadManagerList(int roomId) {
        return post(app.util.ApiUrls.MANAGER_LIST, com.daldatia.page.live.detail.admintor.AdminList.class, "roomId", roomId);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> updateRecordState(String recordId, int state, String userId) {
        return post(app.util.ApiUrls.UPDATE_RECORD_STATE, app.chorus.BaseResponse2.class, "recordId", recordId, "state", state, "userId", userId);
    }

    @Override
    public Observable<model.FeedTags> updateFeedTags(Iterable<String> addList, Iterable<String> deleteList) {
        // Each reply is normalized in place before subscribers see it.
        return post(app.util.ApiUrls.UPDATE_FEED_TAGS, model.FeedTags.class, "addList", addList, "deleteList", deleteList).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                ((model.FeedTags) value).normalize();
            }
        });
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledFollowItemPage> loadFollowItems(int userId, int page, String pageSize) {
        return post(app.util.ApiUrls.FOLLOW_ITEMS, app.chorus.ChannelPage.TitledFollowItemPage.class, "userId", userId, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<model.CheckInInfo> loadCheckIn() {
        return post(app.util.ApiUrls.CHECK_IN, model.CheckInInfo.class);
    }

    @Override
    public Observable<record.RecordDetail> loadRecordDetail(String recordId, String userId) {
        return post(app.util.ApiUrls.RECORD_DETAIL, record.RecordDetail.class, "recordId", recordId, "userId", userId);
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledPopularPage> loadPopularPage(int version, int categoryId) {
        return post(app.util.ApiUrls.POPULAR_PAGE, app.chorus.ChannelPage.TitledPopularPage.class, "version", version, "categoryId", categoryId);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> submitReport(com.daldatia.page.live.report.ReportParams params) {
        // Goes through NetworkApi.reportRoom rather than the post helper, so the request's form is
        // decided there.
        return ((NetworkApi) mService).reportRoom(params);
    }

    @Override
    public Observable<friend.FriendList> loadFriends(String userId, int lastId, int size) {
        return post(app.util.ApiUrls.FRIENDS, friend.FriendList.class, "userId", userId, "lastId", lastId, "size", size);
    }

    @Override
    public List<app.chorus.SongVersion> querySongs(int page, int pageSize, int songType, int accompanyType, String keyword) {
        return ((SongStore) mLocalStore).queryLocalSongList(page, pageSize, songType, accompanyType, keyword);
    }

    @Override
    public boolean isDownloading(String fileName) {
        // Answers from the network manager's isCached for the file name; SongStore is not
        // consulted.
        return ((NetworkApi) mService).networkManager.isCached(fileName);
    }

    @Override
    public void cancelDownload(String url) {
        // Subscribes, quietly, to the Completable the network manager's getTask returns for the
        // url, and returns without waiting for it.
        app.audio3.ExtensionsKt.subscribeCompletableQuietly(((NetworkApi) mService).networkManager.getTask(url));
    }

    @Override
    public Observable<app.chorus.BaseResponse2> reportUser(String userId, String reportUserId, int reportType) {
        return post(app.util.ApiUrls.REPORT_USER, app.chorus.BaseResponse2.class, "userId", userId, "reportUserId", reportUserId, "reportType", reportType);
    }

    /**
     * Sent as a GET with query parameters through getWithParams, unlike the post-based calls, and
     * parsed as SearchResult. A null word is sent as empty; page and pageSize are boxed ints and
     * so are never null.
     */
    @Override
    public Observable<model.SearchResult> searchWord(String word, int page, int pageSize) {
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.SEARCH_WORD;
        HashMap params = new com.daldatia.network.RequestParams();
        params.put("word", word == null ? "" : word);
        Object pageValue = page;
        params.put("page", pageValue == null ? "" : pageValue);
        Integer pageSizeValue = pageSize;
        params.put("pageSize", pageSizeValue != null ? pageSizeValue : "");
        return networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(model.SearchResult.class));
    }

    /**
     * A GET like searchWord. userId goes in as given, without the empty-string substitution the
     * other fields get.
     */
    @Override
    public Observable<model.SongRankInfo> loadSongRank(String songId, String userId, int lastRank, int type) {
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.SONG_RANK;
        HashMap params = new com.daldatia.network.RequestParams();
        params.put("songId", songId == null ? "" : songId);
        params.put("userId", userId);
        Object lastRankValue = lastRank;
        params.put("lastRank", lastRankValue == null ? "" : lastRankValue);
        Integer typeValue = type;
        params.put("type", typeValue != null ? typeValue : "");
        return networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(model.SongRankInfo.class));
    }

    /**
     * Two sources: the switch stored in GamePrefs (0 when unset), wrapped as a reply with code
     * "0", and the server's reply, whose value is written back to the same key on success. For
     * type 1, selectSource gets strategy 2 and concatenates the stored reply and then the
     * server's, keeping the last, so a working call yields the server's switch. Any other type
     * uses the server alone.
     */
    @Override
    public Single<app.valrorio.RecentVisitSwitch> loadVisitSwitch(int type) {
        // Observable.just reads the stored value when loadVisitSwitch is called, not when the
        // result is subscribed.
        Observable localSwitch = Observable.just(app.util.GamePrefs.getInt2("KURO_MSG_RECENT_VISIT_SWITCH", 0))
                .map(new Function() {
            @Override
            public Object apply(Object value) {
                Integer switchValue = (Integer) value;
                app.chorus.BaseResponse2 response = new app.valrorio.RecentVisitSwitch(0, switchValue);
                response.mCode = "0";
                return response;
            }
        });
        NetworkApi client = (NetworkApi) mService;
        String url = app.util.ApiUrls.VISIT_SWITCH;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        Object typeValue = type;
        params.put("type", typeValue == null ? "" : typeValue);
        return selectSource(localSwitch, client.request(url, params, app.valrorio.RecentVisitSwitch.class, true).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.valrorio.RecentVisitSwitch visitSwitch = (app.valrorio.RecentVisitSwitch) value;
                if (visitSwitch.isSuccess()) {
                    app.util.GamePrefs.putInt2("KURO_MSG_RECENT_VISIT_SWITCH", visitSwitch.getSwitchStatus());
                }
            }
        }), 1 == type ? 2 : 1);
    }

    @Override
    public Observable<app.chorus.ShareList> loadShareList(int type, int page, String userId, int pageSize, int source) {
        // On success, linkifyShareContent is applied in place to every share record before
        // subscribers see the list; empty or failed lists pass through unchanged.
        return post(app.util.ApiUrls.SHARE_LIST, app.chorus.ShareList.class, "type", type, "page", page, "userId", userId, "pageSize", pageSize, "source", source).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.ShareList shareList = (app.chorus.ShareList) value;
                if (shareList.isSuccess() && app.audio3.Utils.hasItems(shareList.mShareInfoList)) {
                    for (int index = 0; index < shareList.mShareInfoList.size(); index++) {
                        ((app.chorus.ShareRecord) shareList.mShareInfoList.get(index)).linkifyShareContent();
                    }
                }
            }
        });
    }

    /** A file download into dir under fileName: ApiService2's downloadFile, which the network module makes. */
    public Observable<com.daldatia.network.DownloadResult> download(String url, String dir, String fileName, String tag,
            DownloadTask.DownloadListener callback) {
        return downloadFile(url, dir, fileName, tag, callback);
    }

    @Override
    public Observable<store.OrderResult> payOrderToServer(String channel, int status, String data) {
        return post(app.util.ApiUrls.PAY_ORDER_TO_SERVER, store.OrderResult.class, "channel", channel, "status", status, "data", data);
    }

    /**
     * A GET through getWithParamsCachedOrRefresh with a 24-hour cache time (hoursToSeconds(24)).
     * forceRefresh is read once, when the call is made, from isGlobalFlagClear(2). A forced fetch
     * whose reply succeeds then calls setGlobalFlags(true, 2); an unforced or failed one leaves
     * the flag alone.
     */
    @Override
    public Observable<share.ShareConfig> loadShareConfig(boolean youtubeShare) {
        boolean forceRefresh = ApiPaths.isGlobalFlagClear(2);
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.SHARE_CONFIG;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        // The boolean is sent as 1 or 0.
        Object switchValue = youtubeShare ? 1 : 0;
        params.put("youtubeShareSwitch", switchValue == null ? "" : switchValue);
        int cacheTime = com.daldatia.network.AppUtils.hoursToSeconds(24L);
        return networkManager.getWithParamsCachedOrRefresh(url, params, cacheTime, forceRefresh)
                .compose(MvpTransformerFactory.jsonTransformer(share.ShareConfig.class))
                .doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.BaseResponse2 response = (share.ShareConfig) value;
                if (forceRefresh && response.isSuccess()) {
                    ApiPaths.setGlobalFlags(true, 2);
                }
            }
        });
    }

    @Override
    public Observable<lyric.LyricInfo> loadLyricInfo(String songId, int userId) {
        return post(app.util.ApiUrls.LYRIC_INFO, lyric.LyricInfo.class, "songId", songId, "userId", userId);
    }

    @Override
    public Observable<quest.TaskList> loadTasks(int type, int page) {
        return post(app.util.ApiUrls.TASKS, quest.TaskList.class, "type", type, "page", page);
    }

    @Override
    public void logGiftStart(gift2.GiftLogInfo logInfo, String userId) {
        sendGiftLog(userId, 2, logInfo);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> submitSongState(String songId, int state) {
        return post(app.util.ApiUrls.UPDATE_SONG_STATE, app.chorus.BaseResponse2.class, "songId", songId, "state", state);
    }

    /**
     * Picks the song source when the result is subscribed: source 0 reads the local store, and any
     * other value posts every argument to the server. The local branch always asks for up to 500
     * songs of the given page, ignores pageSize, and wraps them in a SongList with code "0", an
     * empty message and type -1. Bit 0x400 of filter selects accompanyType 2 instead of 1, and
     * also drops incomplete songs. Example: filter 0x401 gives type 2 and keeps only isFlagFree
     * songs; filter 1 gives type 1 and keeps them all.
     */
    @Override
    public Observable<model.SongList> loadSongList(int filter, String keyword, int source, int page, int pageSize) {
        // Wrapping source in just and flatMap delays the database query until subscription. No
        // scheduler is set, so the query then runs on the subscribing thread.
        Observable sourceSingle = Observable.just(source);
        Function loader = new Function() {
            @Override
            public Object apply(Object value) {
                Integer sourceValue = (Integer) value;
                Observable result;
                if (sourceValue.intValue() == 0) {
                    // The inner test is 1 when bit 0x400 is set and 0 otherwise; that flag then
                    // picks accompanyType 2 or 1.
                    int accompanyType = (1024 == (filter & 0x400) ? 1 : 0) != 0 ? 2 : 1;
                    SongStore localStore = KuroRepository.this.mLocalStore;
                    int pageValue = page;
                    String keywordValue = keyword;
                    List<app.chorus.SongVersion> list = ((SongStore) localStore).queryLocalSongList(pageValue, 500, 0, accompanyType,
                            keywordValue);
                    model.SongList songList = new model.SongList();
                    songList.mCode = "0";
                    songList.mMessage = "";
                    songList.mType = -1;
                    songList.mSongs = new ArrayList<>();
                    if (list != null) {
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            app.chorus.SongVersion localSong = list.get(index);
                            // With the 0x400 bit set, songs whose files are missing are dropped
                            // from the list (isFlagFree: every part of the song is on the device).
                            if ((1024 == (filter & 0x400) ? 1 : 0) == 0 || localSong.isFlagFree()) {
                                app.chorus.SongDetail songDetail = localSong.toSongDetail();
                                songList.mSongs.add(songDetail);
                            }
                        }
                    }
                    result = Observable.just(songList);
                } else {
                    ApiBridge service = KuroRepository.this.mService;
                    int filterValue = filter;
                    String keywordValue = keyword;
                    int sourceInt = sourceValue;
                    int pageValue = page;
                    int pageSizeValue = pageSize;
                    result = post(app.util.ApiUrls.SONG_LIST, model.SongList.class, "filter", filterValue, "keyword",
                            keywordValue, "source", sourceInt, "page", pageValue, "pageSize", pageSizeValue);
                }
                return result;
            }
        };
        return sourceSingle.flatMap(loader);
    }

    /**
     * A GET with snake_case keys. Only page 1 gets a cache file, named from giftBagPath and the
     * user id. For any other page cachePath stays null, which makes cacheWithStrategy use the
     * server only, whatever strategy says.
     */
    @Override
    public Single<gift.GiftBag> loadGiftBag(String userId, int page, int pageSize, int strategy) {
        NetworkApi client = (NetworkApi) mService;
        com.daldatia.network.NetworkManager networkManager = client.networkManager;
        String url = app.util.ApiUrls.GIFT_BAG;
        HashMap params = new com.daldatia.network.RequestParams();
        params.put("user_id", userId);
        Object platform = client.platform;
        params.put("platform", platform == null ? "" : platform);
        Object pageValue = page;
        params.put("page", pageValue == null ? "" : pageValue);
        Integer pageSizeValue = pageSize;
        params.put("page_size", pageSizeValue != null ? pageSizeValue : "");
        Observable source = networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(gift.GiftBag.class));
        String cachePath;
        if (1 == page) {
            StringBuilder builder = new StringBuilder();
            CachePaths paths = CachePaths.INSTANCE;
            cachePath = androidx.activity.StringBuilderTail.appendAndBuild(builder, CachePaths.giftBagPath.getValue(), userId);
        } else {
            cachePath = null;
        }
        return cacheWithStrategy(source, gift.GiftBag.class, cachePath, strategy);
    }

    /**
     * Type 1 client log carrying the session id (null sent as empty), the status and
     * notMeDuration, in that order.
     */
    @Override
    public void logSessionStatus(String sessionId, int status, int notMeDuration) {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(sessionId));
                pipeList.add(Integer.valueOf(status));
                pipeList.add(Integer.valueOf(notMeDuration));
            }

            @Override
            public int getType() {
                return 1;
            }
        });
    }

    /**
     * Sends a room log for song events 3 to 10 only, and only when songId is not null; anything
     * else is dropped silently. getType names the event, and fill adds fields by event. Events 4
     * and 5 add songUserId, 8 and 9 add the earphone and device fields, and 10 adds score,
     * singTime and iid before those same fields. Events 3, 6 and 7 keep only the common fields.
     * Example: eventType 10 sends the common fields plus score, singTime, iid, has_ear, earInfo,
     * erBack, phoneMode and earMode.
     */
    @Override
    public void logRoomSongEvent(int eventType, String userId, int roomId, String songTime, String songId,
            String songType, int valueA, int valueB, String youtubeId, String songUserId, int hasEar,
            String earInfo, int earBack, float score, int singTime, long iid, int earMode, int singType) {
        if (songId == null) {
            return;
        }
        if (eventType >= 3 && 10 >= eventType) {
            sendRoomLog(new RoomLogItem() {
                @Override
                public void fill(com.daldatia.network.RequestParams params) {
                    String userIdValue = userId;
                    Object empty = "";
                    params.put("userId", userIdValue == null ? "" : userIdValue);
                    Object roomIdValue = roomId;
                    params.put("roomId", roomIdValue == null ? "" : roomIdValue);
                    String songTimeValue = songTime;
                    // A missing songTime is sent as "0" and a missing songType as "-1"; the other
                    // missing strings are sent as empty.
                    params.put("songTime", songTimeValue == null ? "0" : songTimeValue);
                    String songIdValue = songId;
                    params.put("songId", songIdValue == null ? "" : songIdValue);
                    String songTypeValue = songType;
                    params.put("songType", songTypeValue == null ? "-1" : songTypeValue);
                    Object aValue = valueA;
                    params.put("a", aValue == null ? "" : aValue);
                    Object bValue = valueB;
                    params.put("b", bValue == null ? "" : bValue);
                    String youtubeIdValue = youtubeId;
                    params.put("youtubeId", youtubeIdValue == null ? "" : youtubeIdValue);
                    Object singTypeValue = singType;
                    params.put("singType", singTypeValue == null ? "" : singTypeValue);
                    // Events 4 and 5 take the else branch below, and the switch handles the rest.
                    int type = eventType;
                    if (type != 4 && type != 5) {
                        switch (type) {
                            case 8:
                            case 9:
                                break;
                            case 10:
                                {
                                    Object scoreValue = score;
                                    params.put("score", scoreValue == null ? "" : scoreValue);
                                    Object singTimeValue = singTime;
                                    params.put("singTime", singTimeValue == null ? "" : singTimeValue);
                                    Object iidValue = iid;
                                    params.put("iid", iidValue == null ? "" : iidValue);
                                    break;
                                }
                            default:
                                // Events 3, 6 and 7, the only other values that reach fill, stop
                                // here with the common fields alone.
                                return;
                        }
                        Object hasEarValue = hasEar;
                        params.put("has_ear", hasEarValue == null ? "" : hasEarValue);
                        String earInfoValue = earInfo;
                        params.put("earInfo", earInfoValue == null ? "" : earInfoValue);
                        Object earBackValue = earBack;
                        params.put("erBack", earBackValue == null ? "" : earBackValue);
                        String phoneModel = app.util.DeviceInfo.getDeviceModel();
                        params.put("phoneMode", phoneModel == null ? "" : phoneModel);
                        Integer earModeValue = earMode;
                        params.put("earMode", earModeValue != null ? earModeValue : empty);
                    } else {
                        String songUserIdValue = songUserId;
                        params.put("songUserId", songUserIdValue != null ? songUserIdValue : empty);
                    }
                }

                @Override
                public String getType() {
                    String type;
                    switch (eventType) {
                        case 3:
                            type = "onSongAdd";
                            break;
                        case 4:
                            type = "onDeleteSong";
                            break;
                        case 5:
                            type = "onMoveSong";
                            break;
                        case 6:
                            type = "onSpecifySing";
                            break;
                        case 7:
                            type = "onSpecifySingTiemout";
                            break;
                        case 8:
                            type = "onStartSing";
                            break;
                        case 9:
                            type = "onGiveupSing";
                            break;
                        case 10:
                            type = "onStopSing";
                            break;
                        default:
                            type = "";
                            break;
                    }
                    return type;
                }
            });
            return;
        }
    }

    /**
     * Sends a record's details as JSON: the map is serialised, turned into bytes and posted
     * through SignedPostMapper with the client. Null strings become empty, and effect goes under
     * the short key ef. Nothing is sent until the result is subscribed, which uploadWorkInfo does.
     */
    public Observable<app.chorus.BaseResponse2> uploadRecordInfo(String userId, String songId, String songName, String singer,
            int songTime, int recordTime, int score, int recordType, int hasEarPhone, int singModel, int isSaved,
            String key, String chorusId, int lrcType, int effect) {
        NetworkApi client = (NetworkApi) mService;
        HashMap params = new com.daldatia.network.RequestParams();
        Object empty = "";
        params.put("userId", userId == null ? "" : userId);
        params.put("songId", songId == null ? "" : songId);
        params.put("songName", songName == null ? "" : songName);
        params.put("singer", singer == null ? "" : singer);
        Object songTimeValue = songTime;
        params.put("songTime", songTimeValue == null ? "" : songTimeValue);
        Object recordTimeValue = recordTime;
        params.put("recordTime", recordTimeValue == null ? "" : recordTimeValue);
        Object scoreValue = score;
        params.put("score", scoreValue == null ? "" : scoreValue);
        Object recordTypeValue = recordType;
        params.put("recordType", recordTypeValue == null ? "" : recordTypeValue);
        Object hasEarPhoneValue = hasEarPhone;
        params.put("hasEarPhone", hasEarPhoneValue == null ? "" : hasEarPhoneValue);
        Object singModelValue = singModel;
        params.put("singModel", singModelValue == null ? "" : singModelValue);
        Object isSavedValue = isSaved;
        params.put("isSaved", isSavedValue == null ? "" : isSavedValue);
        params.put("key", key == null ? "" : key);
        params.put("chorusId", chorusId == null ? "" : chorusId);
        Object lrcTypeValue = lrcType;
        params.put("lrcType", lrcTypeValue == null ? "" : lrcTypeValue);
        Integer effectValue = effect;
        params.put("ef", effectValue != null ? effectValue : empty);
        return Observable.just(params).compose(MvpTransformerFactory.toJsonTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer())
                .flatMap(new SignedPostMapper(client));
    }

    @Override
    public Observable<fans.FansList> loadFollows(String userId, int page, int pageSize) {
        return post(app.util.ApiUrls.FOLLOWS, fans.FansList.class, "userId", userId, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<model.SongList> loadRecommendSongs(int start, int id, int isUp) {
        return post(app.util.ApiUrls.RECOMMEND_SONGS, model.SongList.class, "start", start, "id", id, "isUp", isUp);
    }

    @Override
    public Observable<room.RoomGiftRecord> loadRoomGifts(String roomId, int offset) {
        return post(app.util.ApiUrls.ROOM_GIFTS, room.RoomGiftRecord.class, "roomId", roomId, "offset", offset);
    }

    @Override
    public Observable<account.PaymentVerifyResult> verifyPayment(String price, String finalPrice, String key,
            String voucherId, String payload, String product, String verifyData, String orderId) {
        return post(app.util.ApiUrls.VERIFY_PAYMENT, account.PaymentVerifyResult.class, "price", price, "finalPrice",
                finalPrice, "key", key, "voucherId", voucherId, "payload", payload, "product", product, "verifyData",
                verifyData, "orderId", orderId);
    }

    /**
     * An empty or missing singStyleIds is sent as styleIds "0".
     */
    @Override
    public Observable<model.UploadResult> submitWork(String recordId, String songId, String title, String artist, int tone,
            String singStyleIds, int status, int type) {
        String styleIds = app.audio3.Utils.isEmptyString(singStyleIds) ? "0" : singStyleIds;
        return post(app.util.ApiUrls.SUBMIT_WORK, model.UploadResult.class, "recordId", recordId, "songId", songId, "title", title, "artist", artist, "tone", tone, "styleIds", styleIds, "status", status, "type", type);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> deleteRecord(String recordId, String userId) {
        return post(app.util.ApiUrls.DELETE_RECORD, app.chorus.BaseResponse2.class, "recordId", recordId, "userId", userId);
    }

    /**
     * A reply whose isSuccess is false is turned into an ApiException with code 4006 and the
     * server's message, so subscribers get onError instead of the failed reply.
     */
    @Override
    public Observable<app.chorus.BaseResponse2> bindAccount(String account, String password, String email, String token,
            String userId, String roomId) {
        return post(app.util.ApiUrls.BIND_ACCOUNT, app.chorus.BaseResponse2.class, "account", account, "password", password, "email", email, "token", token, "userId", userId, "roomId", roomId)
                .doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.BaseResponse2 response = (app.chorus.BaseResponse2) value;
                if (!response.isSuccess()) {
                    throw new ApiException(4006, response.getMessage());
                }
            }
        });
    }

    /**
     * On success, the reply records lastContribute as a number, taken from the request's string
     * through parseIntOrZero.
     */
    @Override
    public Observable<model.CharmInfo> loadCharmInfo(String userId, String lastContribute, boolean needContribution) {
        return post(app.util.ApiUrls.CHARM_INFO, model.CharmInfo.class, "userId", userId, "lastContribute", lastContribute, "needContribution", needContribution).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                model.CharmInfo charmInfo = (model.CharmInfo) value;
                if (charmInfo.isSuccess()) {
                    charmInfo.setLastContribute(app.audio3.Utils.parseIntOrZero(lastContribute));
                }
            }
        });
    }

    @Override
    public Observable<app.chorus.BaseResponse2> updateLabel(String userId, String categoryId, int level, String labelId) {
        return post(app.util.ApiUrls.UPDATE_LABEL, app.chorus.BaseResponse2.class, "userId", userId, "categoryId", categoryId, "level", level, "labelId", labelId);
    }

    /**
     * url must not be null: checkNotNullParameter throws before any request is built. The url and
     * sign are wrapped in a DownloadTask2, and fetchSignedUrl reads them back as the address to
     * post to (url) and the sign field (fileName).
     */
    @Override
    public Observable<model.UploadUrlResult> fetchTopicDetail(String url, String sign) {
        Intrinsics.checkNotNullParameter(url, "url");
        return fetchSignedUrl(new app.chorus.DownloadTask2(url, sign, ""));
    }

    @Override
    public Observable<model.CategoryInfo> loadCategory(int categoryId) {
        return post(app.util.ApiUrls.CATEGORY, model.CategoryInfo.class, "categoryId", categoryId);
    }

    @Override
    public Observable<banner.BannerList> loadBanners(int type, int page, int pageSize) {
        return post(app.util.ApiUrls.BANNERS, banner.BannerList.class, "type", type, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<rank.RankReward> loadRankReward(int type, String userId) {
        return post(app.util.ApiUrls.RANK_REWARD, rank.RankReward.class, "type", type, "userId", userId);
    }

    @Override
    public Observable<app.chorus.ModuleList> loadModules(int version, int categoryId) {
        return post(app.util.ApiUrls.MODULES, app.chorus.ModuleList.class, "version", version, "categoryId", categoryId);
    }

    @Override
    public Observable<singer.SingerList> loadSingers(String language, int page, String pageSize) {
        return post(app.util.ApiUrls.SINGERS, singer.SingerList.class, "language", language, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<app.live.room.RoomSetting> loadRoomManage(String roomId) {
        return post(app.util.ApiUrls.ROOM_MANAGE, app.live.room.RoomSetting.class, "roomId", roomId);
    }

    @Override
    public Observable<room.RoomConfig> loadRoomConfig(String roomId) {
        return post(app.util.ApiUrls.ROOM_CONFIG, room.RoomConfig.class, "roomId", roomId);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadChorusList(int page, int groupType, String keyword) {
        return post(app.util.ApiUrls.CHORUS_LIST, app.chorus.ChorusListResult.class, "page", page, "groupType", groupType, "keyword", keyword);
    }

    @Override
    public void saveHistory(history.PlayHistory playHistory) {
        ((SongStore) mLocalStore).database.historyDao().insert(playHistory);
    }

    @Override
    public Observable<lyric.LyricList> loadLyrics(String songId, int type) {
        return post(app.util.ApiUrls.LYRICS, lyric.LyricList.class, "songId", songId, "type", type);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> likeRecord(String userId, int resourceId, int lyricPrize) {
        return post(app.util.ApiUrls.LIKE_RECORD, app.chorus.BaseResponse2.class, "userId", userId, "resourceId", resourceId, "lyricPrize", lyricPrize);
    }

    /**
     * Uses the file copy for this type when it exists and was modified at most 600000 ms (ten
     * minutes) ago, and the server otherwise. Example: a file written five minutes ago gives
     * strategy 0 and no request; one written eleven minutes ago gives strategy 1, server only. The
     * file's time is read when the method runs, not at subscription.
     */
    @Override
    public Observable<com.daldatia.page.discover.more.MoreData> loadDiscoverMore(int type) {
        CachePaths paths = CachePaths.INSTANCE;
        String cachePath = (String) CachePaths.discoverMorePath.getValue() + type;
        File file = new File(cachePath);
        int strategy = file.exists() && 600000L >= System.currentTimeMillis() - file.lastModified() ? 0 : 1;
        Single result = cacheWithStrategy(post(app.util.ApiUrls.DISCOVER_MORE, com.daldatia.page.discover.more.MoreData.class, "type", type),
                com.daldatia.page.discover.more.MoreData.class, cachePath, strategy);
        return result.toObservable();
    }

    @Override
    public Observable<banner.AdList> loadAds(int page, int pageSize) {
        return post(app.util.ApiUrls.ADS, banner.AdList.class, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> inviteSing(String songId, String talentUserId, String title, int recordTime) {
        return post(app.util.ApiUrls.INVITE_SING, app.chorus.BaseResponse2.class, "songId", songId, "talentUserId", talentUserId, "title", title, "recordTime", recordTime);
    }

    /**
     * Posts the home request with an extra field named "true" set to true. A successful reply for
     * cacheStrategy 1 and filter 1 deletes the file .home_info at the storage root and stamps
     * lastModified with the current time. It then writes the reply to the home info path in the
     * background on the computation scheduler. Other replies are only passed on.
     */
    public final Observable<app.chorus.HomeInfo> loadHomeInfo(String version, int cacheStrategy, int filter, int isPrivate) {
        return post(app.util.ApiUrls.HOME_PAGE, app.chorus.HomeInfo.class, "version", version, "cacheStrategy", cacheStrategy, "filter", filter, "isPrivate", isPrivate, "true", true)
                .doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.HomeInfo info = (app.chorus.HomeInfo) value;
                if (1 == cacheStrategy && 1 == filter && info.isSuccess()) {
                    app.audio3.FileUtils.deleteFile(app.util.KuroAppUtils.getStorageRoot() + ".home_info");
                    info.lastModified = System.currentTimeMillis();
                    AppRepository repository = KuroRepository.this;
                    app.audio3.ExtensionsKt.subscribeCompletableQuietly(
                            repository.saveToCache(app.util.KuroAppUtils.getHomeInfoPath(), info).ignoreElements().subscribeOn(Schedulers.computation()));
                }
            }
        });
    }

    @Override
    public Observable<app.chorus.SongDetail> loadSongDetail(String songId, boolean isChorus) {
        return post(app.util.ApiUrls.SONG_DETAIL, app.chorus.SongDetail.class, "songId", songId, "isChorus", isChorus);
    }

    /**
     * Combines the server reply with a per-user file, user_trophy_info_list_ plus the user id
     * under the local cache folder, as load.getStrategy() chooses.
     */
    @Override
    public Single<app.melnevel.UserTrophyInfo> loadTrophies(String userId, LoadStrategy load) {
        NetworkApi client = (NetworkApi) mService;
        String url = ApiPaths.GetUserTrophyInfoListPath;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId);
        Observable source = client.request(url, params, app.melnevel.UserTrophyInfo.class, true);
        CachePaths paths = CachePaths.INSTANCE;
        return cacheWithStrategy(source, app.melnevel.UserTrophyInfo.class,
                paths.appendToLocalCache("user_trophy_info_list_" + userId), load.getStrategy());
    }

    @Override
    public Observable<model.CommentList> loadComments(String songId, int page) {
        return post(app.util.ApiUrls.commentsUrl, model.CommentList.class, "songId", songId, "page", page);
    }

    @Override
    public Observable<friend.FriendRequestList> loadFriendRequests(int page, boolean unreadOnly) {
        return post(app.util.ApiUrls.FRIEND_REQUESTS, friend.FriendRequestList.class, "page", page, "unreadOnly", unreadOnly);
    }

    /**
     * A GET through getWithParamsCachedOrRefresh with cache time 0 and refresh forced, and each
     * reply also passes through MultiCaseConsumer with the user id and the me_info path. The
     * client token goes under the key imei here, while enterRoom sends the same clientToken as
     * client_token.
     */
    @Override
    public Single<app.signin.UserProfile> loadUserProfile(String userId, LoadStrategy load) {
        String cachePath = CachePaths.INSTANCE.getUserDataDir() + "me_info";
        NetworkApi client = (NetworkApi) mService;
        com.daldatia.network.NetworkManager networkManager = client.networkManager;
        String url = app.util.ApiUrls.USER_INFO;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("user_id", userId);
        Object platform = client.platform;
        params.put("platform", platform == null ? "" : platform);
        Object channelId = client.channelId;
        params.put("channel_id", channelId == null ? "" : channelId);
        String clientToken = client.clientToken;
        params.put("imei", clientToken != null ? clientToken : "");
        return cacheWithStrategy(networkManager.getWithParamsCachedOrRefresh(url, params, 0, true)
                .compose(MvpTransformerFactory.jsonTransformer(app.signin.UserProfile.class))
                .doOnNext(new MultiCaseConsumer(this, userId, cachePath, 0)), app.signin.UserProfile.class, cachePath,
                load.getStrategy());
    }

    /**
     * Like querySongs, with accompanyType fixed at 0.
     */
    @Override
    public List<app.chorus.SongVersion> queryAllLocalSongs(int page, int pageSize, int songType, String keyword) {
        SongStore localStore = mLocalStore;
        return ((SongStore) localStore).queryLocalSongList(page, pageSize, songType, 0, keyword);
    }

    /**
     * Posts a score and trims the rank reply to a single row. With inRank, the map also carries
     * inRank set to rankFlag and goes through EncryptedRequestMapper; without it, there is no
     * inRank field and the map goes through AltEncryptedRequestMapper. On success with ranks
     * present, only the first entry survives, with its rankText set from formatRank of its rank,
     * and an empty text leaves the list empty. Example: three entries whose first has rank 12
     * become one entry carrying the formatted text.
     */
    public final Observable<app.chorus.DefaultRankInfo> submitScore(String songId, String userId, String score, boolean inRank,
            int rankFlag) {
        Object empty = "";
        Observable source;
        if (inRank) {
            NetworkApi client = (NetworkApi) mService;
            HashMap params = new com.daldatia.network.RequestParams();
            params.put("songId", songId == null ? "" : songId);
            params.put("userId", userId == null ? "" : userId);
            params.put("score", score == null ? "" : score);
            Integer rankFlagValue = rankFlag;
            params.put("inRank", rankFlagValue != null ? rankFlagValue : empty);
            source = Observable.just(params).compose(MvpTransformerFactory.toJsonTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer())
                    .flatMap(new EncryptedRequestMapper(client));
        } else {
            NetworkApi client = (NetworkApi) mService;
            HashMap params = new com.daldatia.network.RequestParams();
            params.put("songId", songId == null ? "" : songId);
            params.put("userId", userId == null ? "" : userId);
            params.put("score", score == null ? "" : score);
            source = Observable.just(params).compose(MvpTransformerFactory.toJsonTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer())
                    .flatMap(new AltEncryptedRequestMapper(client));
        }
        return source.doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.DefaultRankInfo result = (app.chorus.DefaultRankInfo) value;
                if (result.isSuccess() && !app.audio3.Utils.isEmptyList(result.mRanks)) {
                    app.chorus.RankInfo.RankUser entry = (app.chorus.RankInfo.RankUser) result.mRanks.get(0);
                    entry.setRankText(app.util.KuroAppUtils.formatRank(String.valueOf(entry.mRank)));
                    result.mRanks.clear();
                    if (app.audio3.Utils.hasText(entry.getRankText())) {
                        result.mRanks.add(entry);
                    }
                }
            }
        });
    }

    @Override
    public Observable<model.ConfigResult> loadConfig(String version, String choice) {
        return post(app.util.ApiUrls.CONFIG, model.ConfigResult.class, "version", version, "choice", choice);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> sendFlower(String userId, int type, String recordId, int count) {
        return post(app.util.ApiUrls.SEND_FLOWER, app.chorus.BaseResponse2.class, "userId", userId, "type", type, "recordId", recordId, "count", count);
    }

    @Override
    public Observable<model.SongList> loadSimilarSongs(String songId, int page, int pageSize) {
        return post(app.util.ApiUrls.SIMILAR_SONGS, model.SongList.class, "songId", songId, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> updateMicState(String roomId, int userType, int anonymous) {
        return post(app.util.ApiUrls.UPDATE_MIC_STATE, app.chorus.BaseResponse2.class, "roomId", roomId, "userType", userType, "anonymous", anonymous);
    }

    @Override
    public Observable<model.CollectResult> collectSong(String userId, String folderId, int startIndex) {
        return post(app.util.ApiUrls.COLLECT_SONG, model.CollectResult.class, "userId", userId, "folderId", folderId, "startIndex", startIndex);
    }

    @Override
    public Observable<vip.VipPurchase> buyVip(String vipProducts) {
        return post(app.util.ApiUrls.BUY_VIP, vip.VipPurchase.class, "vipProducts", vipProducts);
    }

    /**
     * enterRoom with type -1, so neither type nor pwd is sent.
     */
    @Override
    public Observable<app.live.room.RoomInfo> loadRoomInfo(int roomId, String userId) {
        return enterRoom(roomId, userId, -1, null);
    }

    @Override
    public Observable<com.daldatia.page.live.detail.LiveDetailInfo> loadLiveDetail(String roomId) {
        return post(app.util.ApiUrls.LIVE_DETAIL, com.daldatia.page.live.detail.LiveDetailInfo.class, "roomId", roomId);
    }

    @Override
    public Observable<group.GroupInfo> loadGroupInfo(int roomId, int userType) {
        return post(app.util.ApiUrls.GROUP_INFO, group.GroupInfo.class, "roomId", roomId, "userType", userType);
    }

    @Override
    public Observable<app.live.room.RoomSetting> updateRoomSetting(String roomId, boolean enabled) {
        return post(app.util.ApiUrls.UPDATE_ROOM_SETTING, app.live.room.RoomSetting.class, "roomId", roomId, "enabled", enabled);
    }

    /**
     * Fire-and-forget gift log. The base map holds platform 2, the channel id, the version name
     * and a timestamp; at subscription, GrowUpParamsConsumer works on it with this log's marker,
     * and the result is posted and parsed on the io scheduler. The outcome is only logged by
     * LogObserver, and callers get nothing back. Within this class, the callers pass types 1 to 5.
     */
    public final void sendGiftLog(String userId, int type, gift2.GiftLogInfo logInfo) {
        GrowUpParams marker = new GrowUpParams(type, userId, logInfo);
        HashMap params = new com.daldatia.network.RequestParams();
        Object platform = 2;
        params.put("platform", platform == null ? "" : platform);
        Object channelId = app.util.DeviceInfo.getChannelId();
        params.put("channleId", channelId == null ? "" : channelId);
        String version = app.util.DeviceInfo.getVersionName();
        params.put("version", version != null ? version : "");
        // The timestamp is taken when sendGiftLog runs, not when the upload happens.
        params.put("time", PipeList.TimestampUtil.currentTimestamp());
        // The marker, which holds type, user and log, is applied to the map only when the chain is
        // subscribed below.
        Observable source = Observable.just(params).doOnNext(new GrowUpParamsConsumer(marker));
        ApiBridge service = mService;
                source.flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                // The gift log goes to the log server as the room logs do.
                return ((NetworkApi) service).networkManager.post(app.util.ApiUrls.COOL_GIFT_LOG, (HashMap) value)
                        .compose(MvpTransformerFactory.jsonTransformer(app.chorus.BaseResponse2.class));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new LogObserver(com.android.billingclient.api.x_2.a("CoolGift_", type), "CoolGiftLogToServer"));
    }

    @Override
    public Observable<app.chorus.BaseResponse2> updateSeat(int roomId, int seat, int operateType, int anonymous) {
        return post(app.util.ApiUrls.UPDATE_SEAT, app.chorus.BaseResponse2.class, "roomId", roomId, "seat", seat, "operateType", operateType, "anonymous", anonymous);
    }

    @Override
    public Observable<model.ChorusJoinList> loadChorusJoins(int page, String chorusId, int pageSize, int type,
            String userId) {
        return post(app.util.ApiUrls.CHORUS_JOINS, model.ChorusJoinList.class, "page", page, "chorusId", chorusId, "pageSize", pageSize, "type", type, "userId", userId);
    }

    @Override
    public Observable<square.PostList> loadPosts(int start, String userId, String category) {
        return post(app.util.ApiUrls.POSTS, square.PostList.class, "start", start, "userId", userId, "category", category);
    }

    /**
     * Serialised to JSON bytes and posted through TokenPostMapper. sendTime goes under pTime, and
     * null strings become empty.
     */
    @Override
    public Observable<gift.GiveResponse> sendRecordGift(String recordId, String sendUserId, String giftId,
            String recordUserId, String count, int anonymityId, long sendTime) {
        NetworkApi client = (NetworkApi) mService;
        HashMap params = new com.daldatia.network.RequestParams();
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("sendUserId", sendUserId == null ? "" : sendUserId);
        params.put("giftId", giftId == null ? "" : giftId);
        params.put("recordUserId", recordUserId == null ? "" : recordUserId);
        params.put("count", count == null ? "" : count);
        Object anonymityValue = anonymityId;
        params.put("anonymityId", anonymityValue == null ? "" : anonymityValue);
        Long sendTimeValue = sendTime;
        params.put("pTime", sendTimeValue != null ? sendTimeValue : "");
        return Observable.just(params).compose(MvpTransformerFactory.toJsonTransformer()).compose(MvpTransformerFactory.stringToBytesTransformer())
                .flatMap(new TokenPostMapper(client));
    }

    /**
     * Fire-and-forget room log sent as JSON text. The map starts with platform 2, the channel id
     * and the version name. At subscription, the item's type is added under type and then the
     * item's fill adds its own fields, so a fill that writes type replaces it. The JSON goes to
     * ROOM_LOG through requestPlain on io, and LogObserver, tagged Kr_ plus the type, only logs
     * the outcome.
     */
    public final void sendRoomLog(RoomLogItem item) {
        HashMap params = new com.daldatia.network.RequestParams();
        Object platform = 2;
        params.put("platform", platform == null ? "" : platform);
        Object channelId = app.util.DeviceInfo.getChannelId();
        params.put("channleId", channelId == null ? "" : channelId);
        String version = app.util.DeviceInfo.getVersionName();
        params.put("version", version != null ? version : "");
        Observable source = Observable.just(params).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                com.daldatia.network.RequestParams requestParams = (com.daldatia.network.RequestParams) value;
                RoomLogItem logItem = item;
                String type = logItem.getType();
                requestParams.put("type", type == null ? "" : type);
                // fill runs on the io thread at subscription and reads the values the item
                // captured when it was created.
                logItem.fill(requestParams);
            }
        }).compose(MvpTransformerFactory.toJsonTransformer());
        Function uploader = new Function() {
            @Override
            public Object apply(Object value) {
                String body = (String) value;
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logDebug("com.daldatia.base.r0", "RoomInfoToServer: " + body);
                NetworkApi client = (NetworkApi) KuroRepository.this.mService;
                return client.requestPlain(app.util.ApiUrls.ROOM_LOG, body, app.chorus.BaseResponse2.class);
            }
        };
        source.flatMap(uploader).subscribeOn(Schedulers.io())
                .subscribe(new LogObserver(android.support.v4.media.StringBuilderFactory.create("Kr_").append(item.getType()).toString(),
                "RoomInfoToServer"));
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledFollowPage> loadFollowPage(int userId, int roomId, String anonymousId) {
        return post(app.util.ApiUrls.FOLLOW_PAGE, app.chorus.ChannelPage.TitledFollowPage.class, "userId", userId, "roomId", roomId, "anonymousId", anonymousId);
    }

    /**
     * submitScore in its in-rank form, sending rankFlag.
     */
    @Override
    public Observable<app.chorus.DefaultRankInfo> submitRankScore(String songId, String userId, String score, int rankFlag) {
        return submitScore(songId, userId, score, true, rankFlag);
    }

    @Override
    public Observable<model.SongList> loadSongsByCategory(int songId, String userId, int category, int id) {
        return post(app.util.ApiUrls.SONGS_BY_CATEGORY, model.SongList.class, "songId", songId, "userId", userId, "category", category, "id", id);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> reportModifyStatus(String userId, boolean modified) {
        return post(app.util.ApiUrls.MODIFY_STATUS, app.chorus.BaseResponse2.class, "userId", userId, "modified", modified ? 1 : 0);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> sendComment(String userId, int targetId, String content, int type) {
        return post(app.util.ApiUrls.SEND_COMMENT, app.chorus.BaseResponse2.class, "userId", userId, "type", type, "content", content, "targetId", targetId);
    }

    /**
     * Only the first page (notiVisitId 0) has a cache file, visitNoticePath plus the user id.
     * Later pages pass a null path, which makes cacheWithStrategy use the server only.
     */
    @Override
    public Single<app.notification.NotificationList> loadVisitNotices(int pageSize, int notiVisitId, String userId, int strategy) {
        NetworkApi client = (NetworkApi) mService;
        String url = app.util.ApiUrls.VISIT_NOTICE;
        HashMap params = new com.daldatia.network.RequestParams();
        Object pageSizeValue = pageSize;
        params.put("pageSize", pageSizeValue == null ? "" : pageSizeValue);
        Integer notiVisitIdValue = notiVisitId;
        params.put("notiVisitID", notiVisitIdValue != null ? notiVisitIdValue : "");
        Observable source = client.request(url, params, app.notification.NotificationList.class, true);
        String cachePath;
        if (notiVisitId == 0) {
            StringBuilder builder = new StringBuilder();
            CachePaths paths = CachePaths.INSTANCE;
            cachePath = androidx.activity.StringBuilderTail.appendAndBuild(builder, CachePaths.visitNoticePath.getValue(),
                    userId);
        } else {
            cachePath = null;
        }
        return cacheWithStrategy(source, app.notification.NotificationList.class, cachePath, strategy);
    }

    /**
     * Fire-and-forget client log. The fields follow a fixed order: the item's type, the constant
     * 1, a timestamp, the item's own fields, then the app's version name. The list's text is
     * posted with the type under type and the text under data. Example: logUserLevel("u1", 40)
     * produces 11, 1, the timestamp, u1, 36 and the version. The upload runs on io, and
     * LogObserver, tagged Normal_ plus the type, only logs it.
     */
    public final void recordClientLog(ClientLogItem item) {
        PipeList pipeList = new PipeList();
        Observable source = Observable.just(pipeList).map(new Function() {
            @Override
            public Object apply(Object value) {
                PipeList list = (PipeList) value;
                list.add(Integer.valueOf(item.getType()));
                list.add(Integer.valueOf(1));
                list.add(PipeList.TimestampUtil.currentTimestamp());
                // Positions 0 to 2 are filled before fill runs, so an item's fields start at index
                // 3; logScoreDetail's set(4) and set(7) depend on this.
                item.fill(list);
                list.add(app.util.DeviceInfo.getVersionName());
                return list.toString();
            }
        });
        Function uploader = new Function() {
            @Override
            public Object apply(Object value) {
                String body = (String) value;
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logDebug("com.daldatia.base.r0", "recordClientLog: " + body);
                ApiBridge service = KuroRepository.this.mService;
                int type = item.getType();
                NetworkApi client = (NetworkApi) service;
                Objects.requireNonNull(body, "item is null");
                // The piped fields go to the log server as one text, with the log's type beside it.
                HashMap<String, Object> params = new com.daldatia.network.RequestParams();
                params.put("type", type);
                params.put("data", body);
                return client.networkManager.post(app.util.ApiUrls.CLIENT_LOG, params)
                        .compose(MvpTransformerFactory.jsonTransformer(app.chorus.BaseResponse2.class));
            }
        };
        source.flatMap(uploader).subscribeOn(Schedulers.io())
                .subscribe(new LogObserver(android.support.v4.media.StringBuilderFactory.create("Normal_").append(item.getType()).toString(),
                "recordClientLog"));
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadHotChorus(int tabId, int sceneType, String type) {
        return post(app.util.ApiUrls.HOT_CHORUS, app.chorus.ChorusListResult.class, "tabId", tabId, "sceneType", sceneType, "type", type);
    }

    /**
     * Runs the server search and a local one together and merges them with SearchResultMerger. Any
     * of the low four bits of searchType picks the compere search address, and bit 0x400 sends
     * isCompere 1. Example: 0x401 gives the compere address with isCompere 1, 0x400 the plain
     * address with isCompere 1, and 0 the plain address with isCompere 0.
     */
    @Override
    public Observable<model.SongSearchResult> searchSongs(int searchType, String keyword) {
        NetworkApi client = (NetworkApi) mService;
        com.daldatia.network.NetworkManager networkManager = client.networkManager;
        String url = ((searchType & 0xf) > 0 ? 1 : 0) != 0 ? app.util.ApiUrls.SEARCH_SONG_COMPERE : app.util.ApiUrls.SEARCH_SONG;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        Object isCompere = 1024 != (searchType & 0x400) ? 0 : 1;
        params.put("isCompere", isCompere == null ? "" : isCompere);
        params.put("word", keyword == null ? "" : keyword);
        String appLanguage = client.appLanguage;
        params.put("applanguage", appLanguage != null ? appLanguage : "");
        // zip waits for one item from each side and fails if either fails; the local side is
        // always built with type 17.
        return Observable.zip(networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(model.SongSearchResult.class)),
                searchLocalSongs(17, keyword), SearchResultMerger.INSTANCE);
    }

    /**
     * The local half of searchSongs: the stored songs that match the keyword (the local query's
     * keyword search, at most 500), as a song list of the given type with code "0".
     */
    public Observable<app.chorus.SongTagList> searchLocalSongs(int type, String keyword) {
        // fromCallable runs the query again at each subscription, on the subscribing thread,
        // always for page 1 with accompanyType 1.
        return Observable.fromCallable(() -> {
            app.chorus.SongTagList result = new app.chorus.SongTagList();
            result.mCode = "0";
            result.mType = type;
            result.mSongs = new ArrayList<>();
            List<app.chorus.SongVersion> songs = ((SongStore) mLocalStore).queryLocalSongList(1, 500, 0, 1, keyword);
            if (songs != null) {
                for (app.chorus.SongVersion song : songs) {
                    app.data.SongInfo info = new app.data.SongInfo();
                    info.copyFrom(song);
                    result.mSongs.add(info);
                }
            }
            return result;
        });
    }

    @Override
    public Observable<blacklist.BlockResult> blockUser(String userId, String targetId) {
        return post(app.util.ApiUrls.BLOCK_USER, blacklist.BlockResult.class, "userId", userId, "targetId", targetId);
    }

    /**
     * Loads badge level styles from the file paths the source gives, unless BadgeStyles already
     * holds levels; in that case it completes at once without subscribing to the source. Each
     * path's text is read as UTF-8 on io, decoded as a list of LevelJson and applied to
     * BadgeStyles. Nothing happens until the returned Completable is subscribed, and a failed read
     * or decode ends it with that error.
     */
    public final Completable loadLevelJson(Flowable<String> pathSource) {
        if (app.audio3.BadgeStyles.isCacheNotEmpty()) {
            return Completable.complete();
        }
        Flowable contentSource = pathSource.map(new Function() {
            @Override
            public Object apply(Object value) {
                String path = (String) value;
                return kotlin.io.FilesKt.readText(new File(path), kotlin.text.Charsets.UTF_8);
            }
        }).subscribeOn(Schedulers.io());
        com.google.gson.reflect.TypeToken listType = new com.google.gson.reflect.TypeToken<List<app.chorus.LevelJson>>() {};
        Flowable configSource = contentSource.map(new MvpTransformerFactory.TypedJsonDecodeFunction<>(listType));
        Consumer applyConfigs = new Consumer() {
            @Override
            public void accept(Object value) {
                List list = (List) value;
                SparseArray<app.chorus.LevelJson> levels = app.audio3.BadgeStyles.cache;
                // Updates are made under the class lock. An empty or null list leaves the current
                // levels untouched, and rangeMin and rangeMax only ever widen.
                synchronized (app.audio3.BadgeStyles.class) {
                    if (!app.audio3.Utils.isEmptyList(list)) {
                        // Levels missing from the new list are removed by this clear, but rangeMin
                        // and rangeMax keep their old ends.
                        app.audio3.BadgeStyles.cache.clear();
                        for (int index = 0; index < list.size(); index++) {
                            app.chorus.LevelJson config = (app.chorus.LevelJson) list.get(index);
                            // The colours are parsed once here, before the levels are shared.
                            config.getBgColorValue();
                            config.getGradientColors();
                            // Levels go through String.valueOf and parseIntOrZero. Example:
                            // applying levels 3 and 5 after a file with levels 1 to 4 leaves the
                            // range at 1 to 5 and the cache holding only 3 and 5.
                            int level = app.audio3.Utils.parseIntOrZero(String.valueOf(config.getLevel()));
                            app.audio3.BadgeStyles.rangeMin = Math.min(level, app.audio3.BadgeStyles.rangeMin);
                            app.audio3.BadgeStyles.rangeMax = Math.max(level, app.audio3.BadgeStyles.rangeMax);
                            app.audio3.BadgeStyles.cache.put(app.audio3.Utils.parseIntOrZero(String.valueOf(config.getLevel())),
                                    config);
                        }
                    }
                    return;
                }
            }
        };
        Flowable appliedSource = configSource.doOnNext(applyConfigs);
        return appliedSource.ignoreElements().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<present.GiftPanel> loadGiftPanel() {
        return post(app.util.ApiUrls.GIFT_PANEL, present.GiftPanel.class);
    }

    @Override
    public Observable<model.SongList> loadSongPack(int type, String versionCode, int cacheStrategy, int packType) {
        return post(app.util.ApiUrls.SONG_PACK, model.SongList.class, "type", type, "versionCode", versionCode, "cacheStrategy", cacheStrategy, "packType", packType);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadNewChorus(int page, int pageSize, int type) {
        return post(app.util.ApiUrls.NEW_CHORUS, app.chorus.ChorusListResult.class, "page", page, "pageSize", pageSize, "type", type);
    }

    @Override
    public void updateLocalSongPath(String songId, String path) {
        ((SongStore) mLocalStore).updateString(songId, path);
    }

    @Override
    public Observable<model.ChorusDetail> loadChorusDetail(int page, String songId, int pageSize, String lrcType) {
        return post(app.util.ApiUrls.CHORUS_DETAIL, model.ChorusDetail.class, "page", page, "songId", songId, "pageSize", pageSize, "lrcType", lrcType);
    }

    /**
     * Builds the personal page menu from the store at each subscription. Items in mA carrying the
     * recordings command get the recording count plus the song_unit text as their subtitle when
     * the count is above 0. In mC, the first group item with mIndex 4 is removed in party mode, or
     * the first with mIndex 8 otherwise; only one item is removed. mB and mD are cleared before
     * the menu is emitted.
     */
    @Override
    public Observable<model.MineMenu> loadMineMenu() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe<model.MineMenu>() {
            @Override
            public void subscribe(ObservableEmitter<model.MineMenu> emitter) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    model.MineMenu menu = ((SongStore) KuroRepository.this.mLocalStore).loadMineMenu();
                    boolean hasItems = app.audio3.Utils.hasItems(menu.mA);
                    int index = 0;
                    if (hasItems) {
                        for (int itemIndex = 0; itemIndex < menu.mA.size(); itemIndex++) {
                            model.MineMenu.MenuItem item = menu.mA.get(itemIndex);
                            if (Objects.equals(item.mCommand, "http://my_recodings")) {
                                long recordCount = app.download.RecordManager.getInstance().getRecordCount();
                                if (0L < recordCount) {
                                    item.mSubTitle = recordCount
                                            + KuroRepository.this.context.getString(com.lorvevo.app.kge.R.string.song_unit);
                                }
                            }
                        }
                    }
                    if (app.audio3.Utils.hasItems(menu.mC)) {
                        for (; index < menu.mC.size(); index++) {
                            model.MineMenu.MenuItem item = (model.MineMenu.GroupItem) menu.mC.get(index);
                            app.audio3.AppConfig config = app.audio3.AppConfig.INSTANCE;
                            if (app.audio3.AppConfig.isPartyMode()) {
                                if (item.mIndex == 4) {
                                    menu.mC.remove(index);
                                    // Stopping right after the removal means the item that shifts
                                    // into this index is never examined.
                                    break;
                                }
                            } else if (item.mIndex == 8) {
                                menu.mC.remove(index);
                                break;
                            }
                        }
                    }
                    menu.mB = null;
                    menu.mD = null;
                    emitter.onNext(menu);
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        };
        return Observable.create(onSubscribe);
    }

    @Override
    public Observable<model.ScoreRank> loadScoreRank(String userId, String songId, int rank, int isUp) {
        return post(app.util.ApiUrls.SCORE_RANK, model.ScoreRank.class, "userId", userId, "songId", songId, "rank", rank, "isUp", isUp);
    }

    @Override
    public Observable<? extends model.SongList> loadSongListByTag(int tagId, String lastSongId, int page, int pageSize) {
        return post(app.util.ApiUrls.SONG_LIST_BY_TAG, model.SongList.class, "tagId", tagId, "lastSongId", lastSongId, "page", page, "pageSize", pageSize);
    }

    @Override
    public void updateDownloadState(String songId, int state) {
        ((SongStore) mLocalStore).updateFlag(songId, state);
    }

    @Override
    public Observable<upload.UploadResponse> upload(upload.UploadRequest request) {
        return post(app.util.ApiUrls.UPLOAD_REQUEST, upload.UploadResponse.class, "request", request);
    }

    @Override
    public Observable<app.chorus.ChannelPage.ContributionPage> loadContributionPage(int roomId, int start, int pageSize,
            boolean fansOnly) {
        return post(app.util.ApiUrls.CONTRIBUTION_PAGE, app.chorus.ChannelPage.ContributionPage.class, "roomId", roomId, "start", start, "pageSize", pageSize, "fansOnly", fansOnly);
    }

    @Override
    public app.chorus.SongVersion getLocalSong(String songId) {
        return ((SongStore) mLocalStore).database.getPitchModel().getMediaItemByKey(songId);
    }

    @Override
    public Observable<model.RoomSwitchResult> switchRoomState(String roomId, String userId, int roomSwitch) {
        return post(app.util.ApiUrls.SWITCH_ROOM_STATE, model.RoomSwitchResult.class, "roomId", roomId, "userId", userId, "roomSwitch", roomSwitch);
    }

    /**
     * Same address as loadSongVersions, with artist fixed to empty.
     */
    @Override
    public Observable<model.VersionList> loadVersionsBySong(String songId) {
        return post(app.util.ApiUrls.SONG_VERSIONS, model.VersionList.class, "artist", "", "songId", songId);
    }

    @Override
    public void updateLocalSong(String songId, int state, int duration, int totalSize) {
        ((SongStore) mLocalStore).updateStatus(songId, state, duration, totalSize);
    }

    @Override
    public void logMicExit(app.live.room3.SeatRoster.LmLogInfo exitInfo) {
        sendRoomLog(new RoomLogItem() {
            @Override
            public void fill(com.daldatia.network.RequestParams params) {
                String userId = exitInfo.userId;
                String empty = "";
                params.put("userId", userId == null ? "" : userId);
                Object roomId = exitInfo.roomId;
                params.put("roomId", roomId == null ? "" : roomId);
                app.live.room3.SeatRoster.LmLogInfo info = exitInfo;
                String upDate = ((SimpleDateFormat) info.lazyDateFormat$delegate.getValue()).format(Long.valueOf(info.upDate));
                Intrinsics.checkNotNullExpressionValue(upDate, "dateFormat.format(_upDate)");
                params.put("upDate", upDate);
                app.live.room3.SeatRoster.LmLogInfo info1 = exitInfo;
                String downDate = ((SimpleDateFormat) info1.lazyDateFormat$delegate.getValue()).format(Long.valueOf(info1.downDate));
                Intrinsics.checkNotNullExpressionValue(downDate, "dateFormat.format(_downDate)");
                params.put("downDate", downDate);
                Object useTime = exitInfo.lmUseTime;
                params.put("lmUseTime", useTime == null ? "" : useTime);
                Object type = exitInfo.lmType;
                params.put("lmType", type == null ? "" : type);
                Object maxCount = exitInfo.maxLmCount;
                params.put("maxLmCount", maxCount == null ? "" : maxCount);
                String phoneModel = app.util.DeviceInfo.getDeviceModel();
                params.put("phoneMode", phoneModel != null ? phoneModel : empty);
            }

            @Override
            public String getType() {
                return "onLmExit";
            }
        });
    }

    @Override
    public Observable<manage.LanguageInfo> loadLanguageInfo(String language) {
        return post(app.util.ApiUrls.LANGUAGE_INFO, manage.LanguageInfo.class, "language", language);
    }

    @Override
    public Observable<model.RecommendUser> loadRecommendUser(String recUserId, String orderId, String userId) {
        // On success, the reply gets the requested recUserId before subscribers see it.
        return post(app.util.ApiUrls.RECOMMEND_USER, model.RecommendUser.class, "recUserId", recUserId, "orderId", orderId, "userId", userId).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                model.RecommendUser recommendUser = (model.RecommendUser) value;
                if (recommendUser.isSuccess()) {
                    recommendUser.recUserId = recUserId;
                    if (!recommendUser.isFollowed()) {
                        // The store's refresh: clears global flag 8, so the store's next load asks
                        // the server again (as a gift send or a share does).
                        app.store.GrowthFundPresenter.disableSecretFlag();
                    }
                }
            }
        });
    }

    @Override
    public Observable<search.UserSearchResult> searchUsers(String query, int page, int pageSize) {
        return post(app.util.ApiUrls.SEARCH_USERS, search.UserSearchResult.class, "query", query, "page", page, "pageSize", pageSize);
    }

    @Override
    public void logGiftFilter(gift2.GiftLogInfo logInfo, String userId) {
        sendGiftLog(userId, 1, logInfo);
    }

    @Override
    public Observable<payment.OrderInfo> createOrder(String version, String categoryId, String productId) {
        return post(app.util.ApiUrls.CREATE_ORDER, payment.OrderInfo.class, "version", version, "categoryId", categoryId, "productId", productId);
    }

    /**
     * Any error becomes an empty BadgeInfo with code "0" and the message onErrorResumeNext, so
     * subscribers never receive onError from this call.
     */
    @Override
    public Observable<model.BadgeInfo> loadBadges(int type, boolean wearOnly) {
        Observable source = post(app.util.ApiUrls.BADGES, model.BadgeInfo.class, "type", type, "wearOnly", wearOnly);
        app.chorus.BaseResponse2 fallback = new model.BadgeInfo();
        fallback.mCode = "0";
        fallback.mMessage = "onErrorResumeNext";
        return source.onErrorReturnItem(fallback);
    }

    @Override
    public Observable<model.TagList> loadUserTags(String userTag) {
        return post(app.util.ApiUrls.USER_TAGS, model.TagList.class, "userTag", userTag);
    }

    @Override
    public Observable<model.CategorySongs> loadCategoryPage(String categoryId, String lastId, int version) {
        return post(app.util.ApiUrls.CATEGORY_PAGE, model.CategorySongs.class, "categoryId", categoryId, "lastId", lastId, "version", version);
    }

    @Override
    public Observable<badge.BadgeConfig> loadBadgeConfig(int version) {
        return post(app.util.ApiUrls.BADGE_CONFIG, badge.BadgeConfig.class, "version", version);
    }

    @Override
    public Observable<feed.FeedList> loadFeed(String userId, int type, int page, int pageSize) {
        return post(app.util.ApiUrls.FEED, feed.FeedList.class, "userId", userId, "type", type, "page", page, "pageSize", pageSize);
    }

    /**
     * Type 4 for chorus songs (isChorusSong 1) and 3 otherwise. Related values are joined with -
     * into single fields to keep the field count fixed; for example, song id 12 and version code 3
     * become 12-3.
     */
    @Override
    public void onSoundEffectChanged(int isChorusSong, String av, String noiseSuppress, int userType, int earMode,
            String songId, String versionCode, String chorusId, float songTime, long r10V, long r12V,
            float effectAdjust, float reverbAdjust, float bass, int bgLen, int versionType, float latency, float gain,
            float boost, int firstEffect, int effect, int entrance, String customEffectId, int setLevel1) {
        recordClientLog(new ClientLogItem() {
            @Override
            public int getType() {
                return 1 == isChorusSong ? 4 : 3;
            }

            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(av));
                pipeList.add(app.audio3.Utils.nullToEmpty(noiseSuppress));
                pipeList.add(Integer.valueOf(userType));
                pipeList.add(Integer.valueOf(earMode));
                pipeList.add(app.audio3.Utils.nullToEmpty(songId) + "-" + app.audio3.Utils.nullToEmpty(versionCode));
                // An empty or missing chorusId is sent as 0.
                pipeList.add(app.audio3.Utils.isEmptyString(chorusId) ? "0" : chorusId);
                pipeList.add(Float.valueOf(songTime));
                pipeList.add(r10V + "-" + r12V);
                pipeList.add(effectAdjust + "-" + reverbAdjust + "-" + bass + "-" + bgLen + "-" + versionType);
                pipeList.add(latency + "-" + gain + "-" + boost + "-" + firstEffect);
                pipeList.add(Integer.valueOf(effect));
                pipeList.add(entrance + "-" + customEffectId);
                pipeList.add(Integer.valueOf(setLevel1));
            }
        });
    }

    @Override
    public void updateDuration(String songId, long duration) {
        ((SongStore) mLocalStore).updateLong(songId, duration);
    }

    @Override
    public history.PlayHistory getHistory(String songId) {
        return ((SongStore) mLocalStore).database.historyDao().find(songId);
    }

    @Override
    public Observable<singer.SingerSongs> loadSingerDetail(String singerId, int page, String songId) {
        return post(app.util.ApiUrls.SINGER_DETAIL, singer.SingerSongs.class, "singerId", singerId, "page", page, "songId", songId);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadUserChorus(int page, int size, String userId) {
        return post(app.util.ApiUrls.USER_CHORUS, app.chorus.ChorusListResult.class, "page", page, "size", size, "userId", userId);
    }

    @Override
    public Observable<model.ListenerList> loadListeners(String songId, int time, int timeType, int timeLevel) {
        return post(app.util.ApiUrls.LISTENERS, model.ListenerList.class, "songId", songId, "time", time, "timeType", timeType, "timeLevel", timeLevel);
    }

    /**
     * Type 14 log with the device id, maker_model and release_SDK level. LogObserver sees its
     * success under the tag Normal_14 and sets kuro_need_log_installation to 0.
     */
    @Override
    public void onPlaybackEnded() {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.util.DeviceInfo.getDeviceId());
                pipeList.add(Build.MANUFACTURER + "_" + Build.MODEL);
                pipeList.add(Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            }

            @Override
            public int getType() {
                return 14;
            }
        });
    }

    @Override
    public void insertLocalSong(app.chorus.SongVersion localSong) {
        ((SongStore) mLocalStore).database.getPitchModel().insertMediaItem(localSong);
    }

    @Override
    public Flowable<DownloadTask> observeDownload(DownloadTask task) {
        return ((NetworkApi) mService).networkManager.enqueue(task);
    }

    @Override
    public Observable<mission.MissionList> loadMissions(int type, String userId, int page) {
        return post(app.util.ApiUrls.MISSIONS, mission.MissionList.class, "type", type, "userId", userId, "page", page);
    }

    /**
     * Asks the upload signing address for a url with the given type. A failed first reply becomes
     * an ApiException with code 4007. A successful one leads to a second post to SIGNED_URL with
     * the object name, the bucket name and that reply's url, and its reply is what subscribers
     * receive.
     */
    @Override
    public Observable<String> getSignedUrl(String objectName, String bucketName, String type) {
        return fetchTopicDetail(app.util.ApiUrls.UPLOAD_SIGN, type).flatMap(new Function() {
            @Override
            public Object apply(Object value) {
                model.UploadUrlResult result = (model.UploadUrlResult) value;
                if (!result.isSuccess()) {
                    throw new ApiException(4007, result.getMessage());
                }
                ApiBridge service = KuroRepository.this.mService;
                String objectNameValue = objectName;
                String bucketNameValue = bucketName;
                String mUrl = result.mUrl;
                return post(app.util.ApiUrls.SIGNED_URL, model.UploadUrlResult.class, "objectName", objectNameValue,
                        "bucketName", bucketNameValue, "url", mUrl);
            }
        });
    }

    @Override
    public Observable<app.chorus.BaseResponse2> setRoomMode(int floatType, int scrollId, int mode) {
        return post(app.util.ApiUrls.SET_ROOM_MODE, app.chorus.BaseResponse2.class, "floatType", floatType, "scrollId", scrollId, "mode", mode);
    }

    @Override
    public Observable<store.StoreConfig> loadStoreConfig(boolean isGooglePay) {
        return post(app.util.ApiUrls.STORE_CONFIG, store.StoreConfig.class, "isGooglePay", isGooglePay);
    }

    @Override
    public void updateLocalSongInfo(app.chorus.SongVersion localSong) {
        ((SongStore) mLocalStore).database.getPitchModel().updateMediaItem(localSong);
    }

    @Override
    public Observable<model.TopicResult> loadTopics(String userId, int roomId, String variant, String groupId, int size) {
        return post(app.util.ApiUrls.TOPICS, model.TopicResult.class, "userId", userId, "roomId", roomId, "variant", variant, "groupId", groupId, "size", size);
    }

    @Override
    public Observable<model.SongRankInfo> loadRankTop(String songId, String userId, int rankTimeType, int scoreType) {
        return post(app.util.ApiUrls.RANK_TOP, model.SongRankInfo.class, "songId", songId, "userId", userId, "rankTimeType", rankTimeType, "scoreType", scoreType);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> leaveRoom(int roomId) {
        return post(app.util.ApiUrls.LEAVE_ROOM, app.chorus.BaseResponse2.class, "roomId", roomId);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> searchChorus(int type, String keyword, int page, int searchType) {
        return post(app.util.ApiUrls.SEARCH_CHORUS, app.chorus.ChorusListResult.class, "type", type, "keyword", keyword, "page", page, "searchType", searchType);
    }

    @Override
    public void deleteHistory(String songId) {
        ((SongStore) mLocalStore).database.historyDao().delete(songId);
    }

    @Override
    public Observable<record.ApproveResult> approveRecord(String userId, int approveRecordId, int status) {
        return post(app.util.ApiUrls.APPROVE_RECORD, record.ApproveResult.class, "userId", userId, "approveRecordId", approveRecordId, "status", status);
    }

    /**
     * Like loadGiftBag, only page 1 is cached, at recordListPath plus the user id.
     */
    @Override
    public Single<works.WorkList> loadWorks(int page, int pageSize, String userId, int strategy) {
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.WORK_LIST;
        HashMap params = new com.daldatia.network.RequestParams();
        Object pageValue = page;
        params.put("page", pageValue == null ? "" : pageValue);
        Integer pageSizeValue = pageSize;
        params.put("pageSize", pageSizeValue != null ? pageSizeValue : "");
        params.put("userId", userId);
        Observable source = networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(works.WorkList.class));
        String cachePath;
        if (1 == page) {
            StringBuilder builder = new StringBuilder();
            CachePaths paths = CachePaths.INSTANCE;
            cachePath = androidx.activity.StringBuilderTail.appendAndBuild(builder, CachePaths.recordListPath.getValue(),
                    userId);
        } else {
            cachePath = null;
        }
        return cacheWithStrategy(source, works.WorkList.class, cachePath, strategy);
    }

    /**
     * Each successful reply stores the current time under KURO_GET_MSG_COUNT_LAST_REQUEST_TIME;
     * failures leave the old time in place.
     */
    @Override
    public Observable<message.MessageCount> loadMessageCount(String channel, String appKey, String sessionId, String av,
            String userId, String token, String userLanguage, boolean fromPush) {
        return post(app.util.ApiUrls.MESSAGE_COUNT, message.MessageCount.class, "channel", channel, "appKey", appKey,
                "sessionId", sessionId, "av", av, "userId", userId, "token", token, "userLanguage", userLanguage,
                "fromPush", fromPush).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                if (((message.MessageCount) value).isSuccess()) {
                    app.util.GamePrefs.putLong2("KURO_GET_MSG_COUNT_LAST_REQUEST_TIME", System.currentTimeMillis());
                }
            }
        });
    }

    @Override
    public void startDownload(String tag, DownloadTask task, String localSongType) {
        ApiBridge service = mService;
        String url = task.url;
        String savePath = task.savePath;
        // The lyric file downloads as the task (its url into its save path) on the network
        // module's downloader; each progress step hands on the downloaded size.
        ((NetworkApi) service).downloadTask(task).map(item -> (int) item.downloadedSize).subscribeOn(Schedulers.computation())
                .subscribe(new DownloadProgressSubscriber(context, task, mLocalStore));
    }

    @Override
    public Observable<room.manager.InviteInfo> loadInviteInfo(String chatId, String userId) {
        return post(app.util.ApiUrls.INVITE_INFO, room.manager.InviteInfo.class, "chatId", chatId, "userId", userId);
    }

    /**
     * submitScore without the rank field; the 1 passed as rankFlag is not sent.
     */
    @Override
    public Observable<app.chorus.DefaultRankInfo> submitPlainScore(String songId, String userId, String score) {
        return submitScore(songId, userId, score, false, 1);
    }

    /**
     * An empty or missing recordId becomes "0", and chorusType is 1 for record "0" and 2 for any
     * other. Example: a null recordId is sent as 0 with chorusType 1, while recordId 55 gets
     * chorusType 2.
     */
    @Override
    public Observable<model.ChorusPlayInfo> fetchSongPlayUrl(String songId, String userId, int lastRank, int type,
            String recordId) {
        if (app.audio3.Utils.isEmptyString(recordId)) {
            recordId = "0";
        }
        int chorusType = "0".equals(recordId) ? 1 : 2;
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.SONG_PLAY;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("songId", songId == null ? "" : songId);
        params.put("userId", userId);
        Object lastRankValue = lastRank;
        params.put("lastRank", lastRankValue == null ? "" : lastRankValue);
        Object typeValue = type;
        params.put("type", typeValue == null ? "" : typeValue);
        Object chorusTypeValue = chorusType;
        params.put("chorusType", chorusTypeValue == null ? "" : chorusTypeValue);
        params.put("recordId", recordId == null ? "" : recordId);
        return networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(model.ChorusPlayInfo.class));
    }

    @Override
    public Observable<vip.VipPrivilege> loadVipPrivilege() {
        return post(app.util.ApiUrls.VIP_PRIVILEGE, vip.VipPrivilege.class);
    }

    @Override
    public Observable<model.ShareResult> shareRecord(int actionType, String originalKey, String data) {
        return post(app.util.ApiUrls.SHARE_RECORD, model.ShareResult.class, "actionType", actionType, "originalKey", originalKey, "data", data);
    }

    @Override
    public Observable<com.daldatia.network.ApiResponse> reportShare(String userId, int shareId) {
        return post(app.util.ApiUrls.REPORT_SHARE, com.daldatia.network.ApiResponse.class, "userId", userId, "shareId", shareId);
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledFollowItemPage> loadFollowRooms(int page, int pageSize, String userId) {
        return post(app.util.ApiUrls.FOLLOW_ROOMS, app.chorus.ChannelPage.TitledFollowItemPage.class, "page", page, "pageSize", pageSize, "userId", userId);
    }

    @Override
    public void logGiftDone(gift2.GiftLogInfo logInfo, String userId) {
        sendGiftLog(userId, 5, logInfo);
    }

    @Override
    public Observable<vip.InviteReward> bindInviteCode(String inviteCode, String friendUserId) {
        return post(app.util.ApiUrls.BIND_INVITE_CODE, vip.InviteReward.class, "inviteCode", inviteCode, "friendUserId", friendUserId);
    }

    /**
     * Type 7 client log with the user and the target, missing ones sent as empty.
     */
    @Override
    public void logShare(String userId, String target) {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                pipeList.add(app.audio3.Utils.nullToEmpty(target));
            }

            @Override
            public int getType() {
                return 7;
            }
        });
    }

    /**
     * Logs only states 1 (onEnterSuccess) and 2 (onDisConnected), and only when both the user id
     * and the url are present. The url goes through NetUtils.stripUrl, and the cost is sent as
     * whole seconds, truncated: 1999999999 ns is sent as 1.
     */
    @Override
    public void logRoomConnection(int state, String userId, int roomId, String url, long costNanos) {
        if (userId != null && url != null && state >= 1 && 2 >= state) {
            sendRoomLog(new RoomLogItem() {
                @Override
                public String getType() {
                    int stateValue = state;
                    return stateValue != 1 ? stateValue != 2 ? "" : "onDisConnected" : "onEnterSuccess";
                }

                @Override
                public void fill(com.daldatia.network.RequestParams params) {
                    String userIdValue = userId;
                    params.put("userId", userIdValue == null ? "" : userIdValue);
                    Object roomIdValue = roomId;
                    params.put("roomId", roomIdValue == null ? "" : roomIdValue);
                    String cleanUrl = com.daldatia.network.NetUtils.stripUrl(url);
                    params.put("url", cleanUrl == null ? "" : cleanUrl);
                    Long inTime = TimeUnit.NANOSECONDS.toSeconds(costNanos);
                    params.put("inTime", inTime != null ? inTime : "");
                }
            });
        }
    }

    /**
     * Same address as loadCheckIn, parsed as CheckInResult instead of CheckInInfo.
     */
    @Override
    public Observable<model.CheckInResult> checkIn() {
        return post(app.util.ApiUrls.CHECK_IN, model.CheckInResult.class);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> setSongPrivacy(String songId, int state) {
        return post(app.util.ApiUrls.SET_SONG_PRIVACY, app.chorus.BaseResponse2.class, "songId", songId, "state", state);
    }

    /**
     * Every reply, failed or not, has the request's categoryId set on it.
     */
    @Override
    public Observable<song.SongInfo> loadSongInfo(String categoryId, String paramId, boolean isPractice) {
        return post(app.util.ApiUrls.SONG_INFO, song.SongInfo.class, "categoryId", categoryId, "paramId", paramId, "isPractice", isPractice).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                ((song.SongInfo) value).setCategoryId(categoryId);
            }
        });
    }

    @Override
    public Observable<visit.VisitList> loadVisits(int type, int page, int pageSize) {
        return post(app.util.ApiUrls.VISITS, visit.VisitList.class, "type", type, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<category.SongCategoryList> loadCategoryByLabel(int page, String categoryId, String label,
            int pageSize) {
        return post(app.util.ApiUrls.CATEGORY_BY_LABEL, category.SongCategoryList.class, "page", page, "categoryId", categoryId, "label", label, "pageSize", pageSize);
    }

    /**
     * Brings the badge level file and styles up to date. Without force and with the file present,
     * the file is just loaded. Otherwise the download address comes from KURO_LEVEL_JSON_ADDRESS,
     * and with none stored the call completes at once. If no levels are loaded yet, the file is
     * fetched to the storage root as .level_json, the version is recorded, the file is loaded and
     * broadcast 18 is sent. If levels are already loaded, the file is only downloaded and the
     * version recorded.
     */
    @Override
    public Completable updateLevelJson(boolean force, String version) {
        if (!force && app.audio3.FileUtils.fileExists(app.util.KuroAppUtils.getLevelJsonPath())) {
            return loadLevelJson(Flowable.just(app.util.KuroAppUtils.getLevelJsonPath()));
        }
        String address = app.util.GamePrefs.getString2("KURO_LEVEL_JSON_ADDRESS", "");
        if (app.audio3.Utils.isEmptyString(address)) {
            return Completable.complete();
        }
        String downloadDir = app.util.KuroAppUtils.getStorageRoot();
        DownloadTask task = new DownloadTask(address, downloadDir, ".level_json");
        task.tag = ".level_json";
        if (!app.audio3.BadgeStyles.isCacheNotEmpty()) {
            Flowable downloads = ((NetworkApi) mService).networkManager
                    .enqueue(task);
            Predicate completed = new Predicate() {
                @Override
                public boolean test(Object value) {
                    // Only the completed status, 4, passes, so progress states never reach the
                    // loader.
                    return 4 == ((DownloadTask) value).status;
                }
            };
            return loadLevelJson(downloads.filter(completed).map(new Function() {
                @Override
                public Object apply(Object value) {
                    DownloadTask finishedTask = (DownloadTask) value;
                    // The version is recorded as soon as the download completes, before the file
                    // has been parsed.
                    app.util.GamePrefs.putString2("KURO_LEVEL_JSON_VERSION", version);
                    return app.util.KuroAppUtils.getLevelJsonPath();
                }
            })).doOnComplete(new Action() {
                @Override
                public void run() {
                    // Sent only after the levels have been applied; an error ends the chain
                    // without it.
                    broadcast.SongBroadcast.send(KuroRepository.this.context, null, 18);
                }
            });
        }
        Flowable downloads = ((NetworkApi) mService).networkManager
                .enqueue(task);
        Predicate completed = new Predicate() {
            @Override
            public boolean test(Object value) {
                return 4 == ((DownloadTask) value).status;
            }
        };
        Flowable finished = downloads.filter(completed);
        Consumer saveVersion = new Consumer() {
            @Override
            public void accept(Object value) {
                if (4 == ((DownloadTask) value).status) {
                    app.util.GamePrefs.putString2("KURO_LEVEL_JSON_VERSION", version);
                }
            }
        };
        Flowable savedSource = finished.doOnNext(saveVersion);
        return savedSource.ignoreElements().subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<friend.TokenInfo> loadToken(boolean showToken) {
        return post(app.util.ApiUrls.TOKEN, friend.TokenInfo.class, "showToken", showToken);
    }

    @Override
    public Observable<model.VodInfo> loadVod(String recordId, String currentVodId) {
        return post(app.util.ApiUrls.VOD, model.VodInfo.class, "recordId", recordId, "currentVodId", currentVodId);
    }

    @Override
    public Observable<feed.FeedSearchResult> searchFeed(String keyword, String platform) {
        return post(app.util.ApiUrls.SEARCH_FEED, feed.FeedSearchResult.class, "keyword", keyword, "platform", platform);
    }

    @Override
    public Observable<room.RoomSummary> loadRoomSummary(int roomId) {
        return post(app.util.ApiUrls.ROOM_SUMMARY, room.RoomSummary.class, "roomId", roomId);
    }

    /**
     * On success, List.remove(Object) removes only the first null cell group; any further nulls
     * stay in the list.
     */
    @Override
    public Observable<app.chorus.ChannelPage> loadChannelPage(String channelId, boolean refresh) {
        return post(app.util.ApiUrls.CHANNEL_PAGE, app.chorus.ChannelPage.class, "channelId", channelId, "refresh", refresh).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.ChannelPage channelPage = (app.chorus.ChannelPage) value;
                if (channelPage.isSuccess()) {
                    List<app.chorus.ChannelPage.CellGroup> list = channelPage.getCellInfoList();
                    if (list != null) {
                        list.remove(null);
                    }
                }
            }
        });
    }

    @Override
    public Observable<present.GiftRecordList> loadGiftRecords(String userId, int lastId) {
        return post(app.util.ApiUrls.GIFT_RECORDS, present.GiftRecordList.class, "userId", userId, "lastId", lastId);
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledPopularUserPage> loadPopularRooms(int userId, int styleId, int page,
            boolean voiceChatMode) {
        return post(app.util.ApiUrls.POPULAR_ROOMS, app.chorus.ChannelPage.TitledPopularUserPage.class, "userId", userId, "styleId", styleId, "page", page, "voiceChatMode", voiceChatMode);
    }

    @Override
    public Observable<singer.SingerSongs> searchSingers(String categoryId, int page, String keyword) {
        return post(app.util.ApiUrls.SEARCH_SINGERS, singer.SingerSongs.class, "categoryId", categoryId, "page", page, "keyword", keyword);
    }

    @Override
    public Observable<gift.GiveResponse> sendRoomGift(int giftId, int count, String userId, String recUserId,
            String anonymousId, String targetRoomId) {
        return post(app.util.ApiUrls.SEND_ROOM_GIFT, gift.GiveResponse.class, "giftId", giftId, "count", count, "userId", userId, "recUserId", recUserId, "anonymousId", anonymousId, "targetRoomId", targetRoomId);
    }

    /**
     * Refreshes the launch advert settings. The request carries the screen size as widthxheight
     * (for example 1080x2340), the platform, the version and scrn_type. On success, the on flag,
     * timeout and page are stored every time. Only when the server's version differs from
     * KURO_LOADING_ADS_VERSION is the advert's file downloaded into loadingAdsDir and, once
     * complete, handed to UnzipMapper along with the advert. This method does not itself store the
     * new version.
     */
    @Override
    public Completable updateLoadingAds() {
        NetworkApi client = (NetworkApi) mService;
        com.daldatia.network.NetworkManager networkManager = client.networkManager;
        String url = app.util.ApiUrls.LOADING_ADS;
        HashMap params = new com.daldatia.network.RequestParams();
        String size = app.ads.ScreenSupport.screenWidth + "x" + app.ads.ScreenSupport.screenHeight;
        params.put("size", size == null ? "" : size);
        Object platform = client.platform;
        params.put("platform", platform == null ? "" : platform);
        String version = client.version;
        params.put("version", version == null ? "" : version);
        app.audio3.NotchHelper notchHelper = app.audio3.NotchHelper.INSTANCE;
        // 1 when NotchHelper reports a notch, 0 otherwise.
        Integer screenType = app.audio3.NotchHelper.hasNotch ? 1 : 0;
        params.put("scrn_type", screenType != null ? screenType : "");
        return networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(app.chorus.LoadingAdvert.class)).flatMapCompletable(new Function() {
            @Override
            public Object apply(Object value) {
                app.chorus.LoadingAdvert advert = (app.chorus.LoadingAdvert) value;
                if (advert.isSuccess()) {
                    // -1 when unset, so the first successful call downloads unless the server
                    // itself reports version -1.
                    int localVersion = app.util.GamePrefs.getInt2("KURO_LOADING_ADS_VERSION", -1);
                    app.util.GamePrefs.putInt2("KURO_LOADING_ADS_ON", advert.getOn());
                    app.util.GamePrefs.putInt2("KURO_LOADING_ADS_TIME_OUT", advert.getTimeOut());
                    app.util.GamePrefs.putString2("KURO_LOADING_ADS_PAGE", advert.getPage());
                    if (localVersion != advert.getVersion()) {
                        CachePaths paths = CachePaths.INSTANCE;
                        app.ads.FileUtils.createDirectory((String) CachePaths.loadingAdsDir.getValue());
                        DownloadTask task = new DownloadTask(advert.getUrl(), (String) CachePaths.loadingAdsDir.getValue(), null);
                        Flowable downloads = ((NetworkApi) KuroRepository.this.mService)
                                .networkManager.enqueue(task).filter(new DownloadCompletedFilter(null))
                                .map(new DownloadPathMapper(null));
                        UnzipMapper saver = new UnzipMapper(null, advert);
                        io.reactivex.internal.functions.ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                        return downloads.flatMapCompletable(saver, false, Integer.MAX_VALUE);
                    }
                }
                return Completable.complete();
            }
        });
    }

    /**
     * Fetches the charm level settings. When the request fails, the file already on disk is
     * loaded. A successful reply stores its show value and may download a new file, which is then
     * loaded. When no download is needed and localConfigArrived is false, the file on disk is
     * loaded.
     */
    @Override
    public Completable setAutoDownload(boolean localConfigArrived) {
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.CHARM_LEVEL;
        Observable source = networkManager.get(url)
                .compose(MvpTransformerFactory.jsonTransformer(room.CharmLevelConfig.class)).doOnError(new Consumer() {
            @Override
            public void accept(Object value) {
                Throwable error = (Throwable) value;
                // When the settings request fails, the charm levels are loaded from whatever file
                // is already on disk.
                KuroRepository.loadCharmLevel(KuroRepository.this,
                        Flowable.just(app.util.KuroAppUtils.getCharmLevelJsonPath()));
            }
        }).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                room.CharmLevelConfig config = (room.CharmLevelConfig) value;
                if (config.isSuccess()) {
                    // Stored before any load below, because loadCharmLevel reads this value to
                    // decide whether to load at all.
                    app.util.GamePrefs.putInt2("KURO_CHARM_LEVEL_JSON_SHOW", config.getShow());
                    String localVersion = app.util.GamePrefs.getString2("KURO_CHARM_LEVEL_JSON_VERSION", "-1");
                    String configVersion = config.getVersion();
                    // A download happens only when show is 1, the reply has a url, and either the
                    // server's version differs from the stored one (-1 when unset) or the file is
                    // missing. Example: stored 5, server 5 and the file present means no download;
                    // server 6 triggers one.
                    if (1 == config.getShow() && (!Objects.equals(configVersion, localVersion)
                            || !app.audio3.FileUtils.fileExists(app.util.KuroAppUtils.getCharmLevelJsonPath()))
                            && config.getUrl() != null) {
                                        String configUrl = config.getUrl();
                        String downloadDir = app.util.KuroAppUtils.getStorageRoot();
                                        new DownloadTask(configUrl, downloadDir, ".charm_level_json").tag = ".charm_level_json";
                        KuroRepository repository = KuroRepository.this;
                        ApiBridge service = repository.mService;
                        String fileUrl = config.getUrl();
                        String dir = app.util.KuroAppUtils.getStorageRoot();
                        // The file arrives through download, and the result is mapped by
                        // CharmLevelVersionSaver with the server's version before loadCharmLevel
                        // reads it. BUFFER keeps every emission for the slower consumer.
                        Observable download = repository.download(fileUrl, dir, ".charm_level_json",
                                "charm_level_file", null).map(new CharmLevelVersionSaver(null, configVersion));
                        KuroRepository.loadCharmLevel(repository,
                                download.toFlowable(io.reactivex.BackpressureStrategy.BUFFER));
                        return;
                    }
                }
                // Reached when no download was started or the reply failed. With
                // localConfigArrived true, the existing file is not reloaded here.
                if (!localConfigArrived) {
                    KuroRepository.loadCharmLevel(KuroRepository.this,
                            Flowable.just(app.util.KuroAppUtils.getCharmLevelJsonPath()));
                }
            }
        }).subscribeOn(Schedulers.io());
        return source.ignoreElements();
    }

    @Override
    public void updateDownloadProgress(String songId, String type, int progress, int total) {
        ((SongStore) mLocalStore).updateItem(songId, type, progress, total);
    }

    @Override
    public List<history.PlayHistory> getHistoryList(String songId) {
        return ((SongStore) mLocalStore).database.historyDao().findAll(songId);
    }

    /**
     * An empty counter sends nothing. Otherwise the counter is posted with the user id to the
     * RoomSoundLog address on the computation scheduler, and the outcome is only logged. userId
     * must not be null, because checkNotNullParameter throws before the request is built.
     */
    @Override
    public void logRoomSound(app.chorus.EnumCounter soundLog, String userId) {
        if (!soundLog.isEmpty()) {
            NetworkApi client = (NetworkApi) mService;
            Intrinsics.checkNotNullParameter(userId, "userId");
            String url = UrlBuilder.appendUrlHeader(9, new StringBuilder(), "/RoomSoundLog");
            HashMap<String, Object> params = new com.daldatia.network.RequestParams();
            params.put("userId", userId);
            params.put("soundLogInfo", soundLog);
            RequestUtils.applyTransformer(app.chorus.BaseResponse2.class, EncryptionMode.AUTO,
                    client.networkManager.post(url, params),
                    "mNetworkManager\n        \u2026r(resultEncryptStrategy))").subscribeOn(Schedulers.computation())
                    .subscribe(new LogObserver("RoomSound", "logRoomSound"));
        }
    }

    /**
     * A GET with snake_case keys. recordId and lastId go in as given, even when null.
     */
    @Override
    public Observable<record.ApproveList> loadApproveList(String recordId, String lastId, int isUp, int page,
            int pageSize) {
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.APPROVE_LIST;
        HashMap params = new com.daldatia.network.RequestParams();
        params.put("record_id", recordId);
        params.put("last_id", lastId);
        Object isUpValue = isUp;
        params.put("is_up", isUpValue == null ? "" : isUpValue);
        Object pageValue = page;
        params.put("page", pageValue == null ? "" : pageValue);
        Integer pageSizeValue = pageSize;
        params.put("page_size", pageSizeValue != null ? pageSizeValue : "");
        return networkManager.getWithParams(url, params)
                .compose(MvpTransformerFactory.jsonTransformer(record.ApproveList.class));
    }

    @Override
    public Observable<room.RoomUserList> loadRoomUsers(String roomId, String userId, int page, int pageSize) {
        return post(app.util.ApiUrls.ROOM_USERS, room.RoomUserList.class, "roomId", roomId, "userId", userId, "page", page, "pageSize", pageSize);
    }

    /**
     * On success, init is called on the reply before subscribers see it.
     */
    @Override
    public Observable<? extends model.AddressResult> address(String uid) {
        return post(app.util.ApiUrls.ADDRESS, model.AddressResult.class, "uid", uid).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                model.AddressResult result = (model.AddressResult) value;
                if (result.isSuccess()) {
                    result.init();
                }
            }
        });
    }

    /**
     * Sent straight through requestPlain with the map itself, unlike sendRoomLog's JSON text, with
     * type fixed to onOldLrcDownloadStyle. Subscribed here on the computation scheduler, with the
     * outcome only logged.
     */
    @Override
    public void logOldLyricDownload(String userId, String songId, String lrcPath) {
        NetworkApi client = (NetworkApi) mService;
        String url = app.util.ApiUrls.LYRIC_LOG;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId);
        params.put("songId", songId);
        params.put("lrcPath", lrcPath);
        params.put("type", "onOldLrcDownloadStyle");
        Object platform = client.platform;
        params.put("platform", platform == null ? "" : platform);
        Object channelId = client.channelId;
        params.put("channleId", channelId == null ? "" : channelId);
        String version = client.version;
        params.put("version", version == null ? "" : version);
        client.requestPlain(url, params, app.chorus.BaseResponse2.class).subscribeOn(Schedulers.computation())
                .subscribe(new LogObserver("", "roomYoutubeLrcDownloadLog"));
    }

    @Override
    public Observable<model.ChorusCheck> checkChorus(String chorusId) {
        return post(app.util.ApiUrls.CHECK_CHORUS, model.ChorusCheck.class, "chorusId", chorusId);
    }

    @Override
    public void logGiftConfirm(gift2.GiftLogInfo logInfo, String userId) {
        sendGiftLog(userId, 3, logInfo);
    }

    @Override
    public Observable<square.PostList> loadUserPosts(int start, String userId, int id, int score) {
        return post(app.util.ApiUrls.USER_POSTS, square.PostList.class, "start", start, "userId", userId, "id", id, "score", score);
    }

    @Override
    public Observable<model.RecommendList> loadRecommend(int type, int page, int pageSize, String userId, int language,
            int region, int source) {
        return post(app.util.ApiUrls.recommendUrl, model.RecommendList.class, "type", type, "page", page, "pageSize", pageSize, "userId", userId, "language", language, "region", region, "source", source);
    }

    @Override
    public Observable<vip.PaymentResult> payVip(String payment) {
        return post(app.util.ApiUrls.PAY_VIP, vip.PaymentResult.class, "payment", payment);
    }

    @Override
    public Observable<app.live.room.RoomToolsInfo> updateRoomCover(String coverPath, int position) {
        return post(app.util.ApiUrls.UPDATE_ROOM_COVER, app.live.room.RoomToolsInfo.class, "coverPath", coverPath, "position", position);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> followUser(String userId, String followUserId, int create) {
        return post(app.util.ApiUrls.FOLLOW_USER, app.chorus.BaseResponse2.class, "userId", userId, "followUserId", followUserId, "create", create);
    }

    /**
     * Each reply goes to onUserDetailLoaded, which keeps the successful ones in memoryCache.
     */
    @Override
    public Observable<model.UserDetail> loadUserDetail(String userId) {
        return post(app.util.ApiUrls.USER_DETAIL, model.UserDetail.class, "userId", userId).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                model.UserDetail userDetail = (model.UserDetail) value;
                KuroRepository.this.onUserDetailLoaded(userId, userDetail);
            }
        });
    }

    @Override
    public Observable<model.ShareResult> shareToPlatform(share.ShareRequest request) {
        return post(app.util.ApiUrls.SHARE_TO_PLATFORM, model.ShareResult.class, "request", request);
    }

    /**
     * Type 13 for a chorus (chorusFlag 1) and 12 otherwise. A chorus log has three extra fields
     * (delay range, latency, gain) between the song field and the chorus field, so later fields
     * sit at different positions for the two types. A missing av is sent as -1 and a missing
     * chorusId as 0.
     */
    @Override
    public void logSongPrepared(int chorusFlag, String userId, String sessionId, String av, int userType, int earMode,
            String songId, String versionCode, String chorusId, int effect, int entrance, int delayStart,
            int delayEnd, int latency, int gain) {
        recordClientLog(new ClientLogItem() {
            @Override
            public int getType() {
                return 1 == chorusFlag ? 13 : 12;
            }

            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                pipeList.add(app.audio3.Utils.nullToEmpty(sessionId));
                pipeList.add(app.audio3.Utils.hasText(av) ? av : "-1");
                pipeList.add(Integer.valueOf(userType));
                pipeList.add(Integer.valueOf(earMode));
                pipeList.add(app.audio3.Utils.nullToEmpty(songId) + "-" + app.audio3.Utils.nullToEmpty(versionCode));
                if (1 == chorusFlag) {
                    pipeList.add(delayStart + "-" + delayEnd);
                    pipeList.add(Integer.valueOf(latency));
                    pipeList.add(Integer.valueOf(gain));
                }
                pipeList.add(app.audio3.Utils.hasText(chorusId) ? chorusId : "0");
                pipeList.add(Integer.valueOf(effect));
                pipeList.add(Integer.valueOf(entrance));
            }
        });
    }

    @Override
    public Observable<app.live.room.RoomSetting> loadRoomSetting(String roomId) {
        return post(app.util.ApiUrls.ROOM_SETTING, app.live.room.RoomSetting.class, "roomId", roomId);
    }

    /**
     * content must not be null, since requireNonNull throws first. Each subscription builds and
     * sends a chat message inside the map, on the subscribing thread, and the returned reply has
     * only its code set.
     */
    @Override
    public Observable<app.chorus.BaseResponse2> sendImMessage(String userId, String content) {
        Objects.requireNonNull(content, "item is null");
        return Observable.just(content).map(new Function() {
            @Override
            public Object apply(Object value) throws Exception {
                String text = (String) value;
                app.chorus.BaseResponse2 response = new app.chorus.BaseResponse2();
                // The text goes to the user as a chat text message (type 1) through the chat
                // server; the reply's code is the send's result code.
                app.chatmodel.ChatMessage message = new app.chatmodel.ChatMessage(
                        app.account.AccountBindingManager.getInstance().getLoginId(), 1, text, userId, true,
                        androidx.lifecycle.DateFormats.format("yyyy-MM-dd HH:mm:ss", new java.util.Date(System.currentTimeMillis())), 0);
                response.mCode = String.valueOf(app.chat2.ChatManager.getInstance().sendToServer(message, userId).code);
                return response;
            }
        });
    }

    /**
     * Reads the home page from the file copy when it is fresh enough, and from the server
     * otherwise. The file is used only when fromLimitFree is false, cacheStrategy and filter are
     * both 1, and the home info file was modified less than 604800000 ms (seven days) ago. A
     * missing file has lastModified 0 and so fails this test. The file passes through
     * ShareInfoAcceptor, and any read error switches to loadHomeInfo. Example: a three-day-old
     * file is used; an eight-day-old one sends the request.
     */
    @Override
    public Observable<app.chorus.HomeInfo> loadHomePage(String version, int cacheStrategy, int filter, int isPrivate,
            boolean fromLimitFree) {
        return (!fromLimitFree && 1 == cacheStrategy && 1 == filter
                && System.currentTimeMillis() - new File(app.util.KuroAppUtils.getHomeInfoPath()).lastModified() < 604800000L
                ? readCache(app.util.KuroAppUtils.getHomeInfoPath(), app.chorus.HomeInfo.class, null)
                        .doOnNext(new ShareInfoAcceptor(this))
                        .onErrorResumeNext(new Function() {
                            @Override
                            public Object apply(Object error) {
                                // A cache that cannot be read falls back to the remote home page.
                                return loadHomeInfo(version, cacheStrategy, filter, isPrivate);
                            }
                        })
                : loadHomeInfo(version, cacheStrategy, filter, isPrivate)).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                app.chorus.HomeInfo info = (app.chorus.HomeInfo) value;
                if (info.isSuccess()) {
                    // Only share items whose isSelected is true have their detail linkified.
                    for (int index = 0; index < info.mShareInfoList.size(); index++) {
                        if (info.mShareInfoList.get(index).isSelected()) {
                            info.mShareInfoList.get(index).getDetail().linkifyShareContent();
                        }
                    }
                    // Only cacheStrategy 1 replies are kept for saveHomeCache.
                    if (1 == cacheStrategy) {
                        KuroRepository.this.cachedHomeInfo = info;
                    }
                }
            }
        });
    }

    @Override
    public void logGiftResponse(gift2.GiftLogInfo logInfo, String userId) {
        sendGiftLog(userId, 4, logInfo);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> setRecordTop(String recordId, int top, String userId, int type) {
        return post(app.util.ApiUrls.SET_RECORD_TOP, app.chorus.BaseResponse2.class, "recordId", recordId, "top", top, "userId", userId, "type", type);
    }

    /**
     * Event types 5, 6, 8, 9 and 10 are sent as they are, and any other value is sent as type 5;
     * for example, eventType 7 is logged as type 5.
     */
    @Override
    public void logPlayback(int eventType, String userId, String songId, int playMode, int startTime, int endTime,
            long duration, int errorCode, String errorMessage, int networkType) {
        recordClientLog(new ClientLogItem() {
            @Override
            public int getType() {
                int type = eventType;
                switch (type) {
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                        break;
                    default:
                        type = 5;
                        break;
                }
                return type;
            }

            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                pipeList.add(app.audio3.Utils.nullToEmpty(songId));
                pipeList.add(Integer.valueOf(playMode));
                pipeList.add(startTime + "-" + endTime);
                pipeList.add(Long.valueOf(duration));
                pipeList.add(errorCode + "-" + errorMessage);
                pipeList.add(Integer.valueOf(networkType));
            }
        });
    }

    @Override
    public Observable<work.WorkDetail> loadWorkDetail(String workId, int type) {
        return post(app.util.ApiUrls.WORK_DETAIL, work.WorkDetail.class, "workId", workId, "type", type);
    }

    /**
     * Same address as the form-based createRoom, but with different fields.
     */
    @Override
    public Observable<room.CreateRoomResult> createRoom(String type, String name, String sign, String data) {
        return post(app.util.ApiUrls.CREATE_ROOM, room.CreateRoomResult.class, "type", type, "name", name, "sign", sign, "data", data);
    }

    /**
     * The form's fields go under the keys the room's settings use (RoomSetting), in the pairing
     * SetupRoomViewModel copies them back with: the cover URL (message) is roomImg, cover the
     * notice, description the password.
     */
    @Override
    public Observable<app.room.setup.SetupRoomResult> createRoom(app.room.setup.RoomSettingsForm form) {
        return post(app.util.ApiUrls.CREATE_ROOM, app.room.setup.SetupRoomResult.class, "userId", form.loginId,
                "roomName", form.title, "notice", form.cover, "roomPwd", form.description, "roomMode", form.micMode,
                "pickSongAuth", form.seatMode, "isPublic", form.lockMode, "hasPassword", form.mode,
                "roomUserRecordType", form.showMode, "roomYouTubeShareType", form.themeMode, "roomImg", form.message,
                "userIds", form.userIds, "level", form.roomLevel);
    }

    @Override
    public Observable<feed.RecordFeed> loadRecordFeed(String latestRecordId, String pageLanguage, String categoryId,
            int isPP, int userRegion) {
        return post(app.util.ApiUrls.RECORD_FEED, feed.RecordFeed.class, "latestRecordId", latestRecordId, "pageLanguage", pageLanguage, "categoryId", categoryId, "isPP", isPP, "userRegion", userRegion);
    }

    /**
     * Type 2 log of a score and its sentences. Only sentences with a positive score are listed,
     * and their count and total are written back into placeholders once the loop has run. Example:
     * sentence scores 80, 0 and 95 give total 175, count 2, and two sentence entries.
     */
    @Override
    public void logScoreDetail(String userId, int mode, long score, List<app.chorus.DownloadTask2> sentenceDetails, String av,
            int saving, int pitchSwitch, String noiseSuppress) {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                // After the type, 1 and timestamp come the user id (3), a placeholder (4), the
                // score (5), the mode (6) and a placeholder (7); the totals known only after the
                // loop are written into 4 and 7.
                Integer zero = 0;
                pipeList.add(zero);
                pipeList.add(Long.valueOf(score));
                pipeList.add(Integer.valueOf(mode));
                pipeList.add(zero);
                int index = 0;
                int totalScore = 0;
                int totalSentence = 0;
                while (true) {
                    List list = sentenceDetails;
                    if (list == null || index >= list.size()) {
                        break;
                    }
                    app.chorus.DownloadTask2 sentenceDetail = (app.chorus.DownloadTask2) sentenceDetails.get(index);
                    long sentenceScore = sentenceDetail.bytesDownloaded;
                    if ((sentenceScore <= 0L ? 1 : 0) == 0) {
                        totalSentence++;
                        // The running total is an int, so each long score is added and the sum
                        // cast back to int.
                        totalScore = (int) (totalScore + sentenceScore);
                        pipeList.add(sentenceDetail.toString());
                    }
                    index++;
                }
                pipeList.add(app.audio3.Utils.hasText(av) ? av : "-1");
                pipeList.add(Integer.valueOf(saving));
                pipeList.add(pitchSwitch + "-" + noiseSuppress);
                pipeList.set(4, totalScore);
                pipeList.set(7, totalSentence);
            }

            @Override
            public int getType() {
                return 2;
            }
        });
    }

    /**
     * Uploads a saved work's record info in the background on io, and only when both arguments are
     * present. The songId, chorusId, recording type, earphone flag and key are derived from the
     * work and the song meta. singModel is always 0.
     */
    @Override
    public void uploadWorkInfo(work.LocalWork localWork, message.SongMeta songMeta) {
        if (localWork != null && songMeta != null) {
            Objects.requireNonNull(localWork, "item is null");
            app.audio3.ExtensionsKt.subscribeCompletableQuietly(Observable.just(localWork).flatMap(new Function() {
                @Override
                public Object apply(Object value) {
                    work.LocalWork savedWork = (work.LocalWork) value;
                    message.SongMeta meta = songMeta;
                    String songId = meta.songId;
                    int sourceType = meta.sourceType;
                    // sourceType 1 sends songId -1 and sourceType 3 sends -2; any other type keeps
                    // the song's own id.
                    if (sourceType == 1) {
                        songId = "-1";
                    } else if (sourceType == 3) {
                        songId = "-2";
                    }
                    int isSaved = savedWork.saved ? 1 : 0;
                    String chorusId = savedWork.recordMode == 3 ? savedWork.chorusId : "0";
                    int recordType = savedWork.isVideo() ? 1 : 0;
                    String userId = app.account.AccountBindingManager.getInstance().getLoginId();
                    // The key hashes the login id together with the current time to the second, so
                    // two uploads by one user within the same second share a key.
                    String key = app.util.Checksum.hash(userId + "-" + androidx.lifecycle.DateFormats.format("yyyyMMddHHmmss", new Date()));
                    KuroRepository repository = KuroRepository.this;
                    message.SongMeta meta1 = songMeta;
                    return repository.uploadRecordInfo(userId, songId, meta1.songName, meta1.singer, savedWork.songTime,
                            savedWork.recordTime, savedWork.getScore(), recordType, !savedWork.withoutEarphone ? 1 : 0,
                            0, isSaved, key, chorusId, savedWork.lrcType, savedWork.getEffect());
                }
            }).ignoreElements().subscribeOn(Schedulers.io()));
        }
    }

    @Override
    public Observable<app.chorus.BaseResponse2> setRoomPassword(String userId, String password) {
        return post(app.util.ApiUrls.SET_ROOM_PASSWORD, app.chorus.BaseResponse2.class, "userId", userId, "password", password);
    }

    @Override
    public Observable<party.PartyDetail> loadPartyDetail(String partyId) {
        return post(app.util.ApiUrls.PARTY_DETAIL, party.PartyDetail.class, "partyId", partyId);
    }

    @Override
    public Observable<app.chorus.ChannelPage.TitledLevelPage> loadLevelPage(int userId, int page) {
        return post(app.util.ApiUrls.LEVEL_PAGE, app.chorus.ChannelPage.TitledLevelPage.class, "userId", userId, "page", page);
    }

    /**
     * A GET through getCachedOrRefresh with a one-hour cache time, forced when
     * isGlobalFlagClear(1) is true at call time. A successful forced reply calls
     * setGlobalFlags(true, 1).
     */
    @Override
    public Observable<model.HotSongs> loadHotSongs() {
        boolean forceRefresh = ApiPaths.isGlobalFlagClear(1);
        com.daldatia.network.NetworkManager networkManager = ((NetworkApi) mService).networkManager;
        String url = app.util.ApiUrls.HOT_SONGS;
        int cacheTime = com.daldatia.network.AppUtils.hoursToSeconds(1L);
        return networkManager.getCachedOrRefresh(url, cacheTime, forceRefresh)
                .compose(MvpTransformerFactory.jsonTransformer(model.HotSongs.class)).doOnNext(new Consumer() {
            @Override
            public void accept(Object value) {
                model.HotSongs hotSongs = (model.HotSongs) value;
                if (hotSongs.isSuccess()) {
                    if (forceRefresh) {
                        ApiPaths.setGlobalFlags(true, 1);
                    }
                    List<model.HotSongs.Item> mSongInfo1s = hotSongs.mSongInfo1s;
                    if (mSongInfo1s != null && !mSongInfo1s.isEmpty()) {
                        List<model.HotSongs.Item> songItems = hotSongs.mSongInfo1s;
                        // subList returns a view over the parsed list, keeping at most four items:
                        // ten become four, and two stay two.
                        hotSongs.mSongInfo1s = songItems.subList(0, Math.min(4, songItems.size()));
                    }
                }
            }
        });
    }

    /**
     * One client log for recordClientLog. getType is sent at position 0 and again as the type
     * parameter, and fill appends the log's own fields after the common header.
     */
    public interface ClientLogItem {
        void fill(PipeList pipeList);

        int getType();
    }

    /**
     * One room log for sendRoomLog. getType goes under the key type, and fill adds the rest to the
     * request map.
     */
    public interface RoomLogItem {
        void fill(com.daldatia.network.RequestParams params);

        String getType();
    }

    /**
     * End point of every fire-and-forget log chain here. It reports success or failure to Logger2
     * when logging is on and does nothing else, apart from the Normal_14 case. key identifies the
     * log, and action names it in the messages.
     */
    public static class LogObserver implements Observer {
        public final String key;
        public final String action;

        public LogObserver(String key, String action) {
            this.key = key;
            this.action = action;
        }

        @Override
        public void onError(Throwable e) {
            if (!app.audio3.Logger2.isLoggingEnabled()) {
                return;
            }
            int flag = KuroRepository.NO_FLAG;
            app.audio3.Logger2.logWarning("com.daldatia.base.r0", action + " error: " + e.getMessage());
        }

        @Override
        public void onNext(Object value) {
            // Each item must be a BaseResponse2, which every log chain in this class parses its
            // reply to.
            app.chorus.BaseResponse2 response = (app.chorus.BaseResponse2) value;
            if (response.isSuccess()) {
                // Normal_14 is recordClientLog's tag for type 14, the log onPlaybackEnded sends;
                // its success sets kuro_need_log_installation to 0.
                if ("Normal_14".equals(key)) {
                    app.util.GamePrefs.putInt2("kuro_need_log_installation", 0);
                }
                if (app.audio3.Logger2.isLoggingEnabled()) {
                    int flag = KuroRepository.NO_FLAG;
                    app.audio3.Logger2.logInfo("com.daldatia.base.r0", action + " success: " + response.getMessage());
                }
            } else if (app.audio3.Logger2.isLoggingEnabled()) {
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logWarning("com.daldatia.base.r0", action + " error: " + response.getMessage());
            }
        }

        @Override
        public void onComplete() {}

        @Override
        public void onSubscribe(Disposable disposable) {}
    }

    /**
     * Marker interface with no members; GrowUpParams implements it.
     */
    public interface EmptyLogTag {}

    /** A gift log's fields: its type (1 category clicks, 2 previews, 3 sends), user and log. */
    public static final class GrowUpParams implements EmptyLogTag {
        /**
         * Within this class the callers pass 1 (logGiftFilter), 2 (logGiftStart), 3
         * (logGiftConfirm), 4 (logGiftResponse) and 5 (logGiftDone).
         */
        public final Integer type;
        public final String userId;
        public final gift2.GiftLogInfo giftLog;

        public GrowUpParams(Integer type, String userId, gift2.GiftLogInfo giftLog) {
            this.type = type;
            this.userId = userId;
            this.giftLog = giftLog;
        }
    }

    /**
     * Follows a lyric download started by startDownload, which feeds it downloaded sizes or the
     * markers -1 and -2. The tag is split on # into song id and item type, and the type can be
     * rewritten along the way. The task's status becomes 2 on subscribe, 3 on each progress step,
     * 4 on completion and 5 on error, and each change is announced through SongLoadOp. Items are
     * requested one at a time.
     */
    public static class DownloadProgressSubscriber implements Subscriber {
        public Subscription subscription;
        public Context context;
        public DownloadTask task;
        public SongStore localStore;
        public final String[] tags;

        public DownloadProgressSubscriber(Context context, DownloadTask task, SongStore localStore) {
            this.context = context;
            this.task = task;
            this.localStore = localStore;
            // For a tag like 123#t20, tags[0] is 123 and tags[1] is t20.
            tags = task.tag.split("#");
        }

        @Override
        public void onComplete() {
            if (app.audio3.Logger2.isLoggingEnabled()) {
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logInfo("com.daldatia.base.r0",
                        android.support.v4.media.StringBuilderFactory.create("addDownloadTask[").append(task.tag).append("] onComplete: ")
                        .toString());
            }
            updateState(4);
        }

        @Override
        public void onError(Throwable e) {
            if (app.audio3.Logger2.isLoggingEnabled()) {
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logErrorWithThrowable("com.daldatia.base.r0",
                        android.support.v4.media.StringBuilderFactory.create("addDownloadTask[").append(task.tag).append("] onError: ")
                        .toString(), e);
            }
            String[] tagParts = tags;
            // On error, both item types of the song, t20 and t21, are reset to 0 of 1000 in the
            // store.
            if (tagParts.length > 0) {
                SongStore store1 = localStore;
                String songId = tagParts[0];
                ((SongStore) store1).updateItem(songId, "t20", 0, 1000);
                SongStore store2 = localStore;
                String songId2 = tags[0];
                ((SongStore) store2).updateItem(songId2, "t21", 0, 1000);
            }
            updateState(5);
        }

        public final void updateState(int state) {
            DownloadTask currentTask = task;
            currentTask.status = state;
            SongLoadOp.notifyChanged(context, currentTask);
        }

        @Override
        public void onNext(Object value) {
            Integer progress = (Integer) value;
            if (app.audio3.Logger2.isLoggingEnabled()) {
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logInfo("com.daldatia.base.r0", "DoReMiDownloadLrcSubscriber onNext: " + progress);
            }
            int progressValue = progress;
            // -2 switches the item type to t21 and -1 to t20, rewriting task.tag to match; neither
            // marker updates progress.
            if (progressValue != -2) {
                if (progressValue != -1) {
                    task.totalSize = progress.intValue();
                    task.downloadedSize = progress.intValue();
                    DownloadTask currentTask = task;
                    currentTask.status = 3;
                    String[] tagParts = tags;
                    // The store is only updated when the tag has a type part.
                    if (1 < tagParts.length) {
                        SongStore store = localStore;
                        String songId = tagParts[0];
                        String type = tagParts[1];
                        int current = (int) currentTask.downloadedSize;
                        int total = (int) currentTask.totalSize;
                        ((SongStore) store).updateItem(songId, type, current, total);
                    }
                    SongLoadOp.notifyChanged(context, task);
                } else {
                    tags[1] = "t20";
                    task.tag = tags[0] + "#" + tags[1];
                }
            } else {
                tags[1] = "t21";
                task.tag = tags[0] + "#" + tags[1];
            }
            // Requesting one more item after handling each keeps a single item in flight.
            subscription.request(1L);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            this.subscription = subscription;
            if (app.audio3.Logger2.isLoggingEnabled()) {
                int flag = KuroRepository.NO_FLAG;
                app.audio3.Logger2.logInfo("com.daldatia.base.r0",
                        android.support.v4.media.StringBuilderFactory.create("addDownloadTask[").append(task.tag).append("] onSubscribe: ")
                        .toString());
            }
            updateState(2);
            this.subscription.request(1L);
        }
    }

    /**
     * Follows a task queued by addDownloadTask. Each emitted task is announced through SongLoadOp.
     * When the tag has a type part, the store is updated by status: 3 writes the downloaded and
     * total sizes, 4 writes the total as both, and 5 or 6 resets the song's state for that item
     * type.
     */
    public static class DownloadStateSubscriber implements Subscriber {
        public Subscription subscription;
        public Context context;
        public String tag;
        public SongStore localStore;
        public final String[] tags;

        public DownloadStateSubscriber(Context context, String tag, SongStore localStore) {
            this.context = context;
            this.tag = tag;
            this.localStore = localStore;
            tags = tag.split("#");
        }

        @Override
        public void onComplete() {
            int flag = KuroRepository.NO_FLAG;
            app.audio3.Logger2.logInfo("com.daldatia.base.r0",
                    android.support.v4.media.StringBuilderFactory.create("addDownloadTask[").append(tag).append("] onComplete: ").toString());
        }

        @Override
        public void onError(Throwable e) {
            int flag = KuroRepository.NO_FLAG;
            app.audio3.Logger2.logErrorWithThrowable("com.daldatia.base.r0",
                    android.support.v4.media.StringBuilderFactory.create("addDownloadTask[").append(tag).append("] onError: ").toString(), e);
        }

        @Override
        public void onNext(Object value) {
            DownloadTask task = (DownloadTask) value;
            SongLoadOp.notifyChanged(context, task);
            String[] tagParts = tags;
            int length = tagParts.length;
            int resetType = 1;
            if (1 < length) {
                int state = task.status;
                if (state != 3) {
                    if (state != 4) {
                        if (state == 5 || state == 6) {
                            SongStore store = localStore;
                            String songId = tagParts[0];
                            String type = tagParts[1];
                            SongStore songStore = (SongStore) store;
                            // The item type picks the reset: t10 calls setDownloaded, t20
                            // setSyncState (the starting value 1 is kept), t21 setHidden, t30
                            // resetVideo and t40 resetExtra, each with 0; an unknown type resets
                            // nothing. Example: a failure on tag 42#t30 calls resetVideo("42", 0).
                            switch (type) {
                                case "t10":
                                    resetType = 0;
                                    break;
                                case "t20":
                                    break;
                                case "t21":
                                    resetType = 2;
                                    break;
                                case "t30":
                                    resetType = 3;
                                    break;
                                case "t40":
                                    resetType = 4;
                                    break;
                                default:
                                    resetType = -1;
                                    break;
                            }
                            switch (resetType) {
                                case 0:
                                    songStore.database.getPitchModel().setDownloaded(songId, 0);
                                    break;
                                case 1:
                                    songStore.database.getPitchModel().setSyncState(songId, 0);
                                    break;
                                case 2:
                                    songStore.database.getPitchModel().setHidden(songId, 0);
                                    break;
                                case 3:
                                    songStore.database.getPitchModel().resetVideo(songId, 0);
                                    break;
                                case 4:
                                    songStore.database.getPitchModel().resetExtra(songId, 0);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        SongStore store = localStore;
                        String songId = tagParts[0];
                        String type = tagParts[1];
                        // A completed item is recorded as total of total, so it shows as full even
                        // if the last progress step fell short.
                        int total = (int) task.totalSize;
                        ((SongStore) store).updateItem(songId, type, total, total);
                    }
                } else {
                    SongStore store = localStore;
                    String songId = tagParts[0];
                    String type = tagParts[1];
                    int current = (int) task.downloadedSize;
                    int total = (int) task.totalSize;
                    ((SongStore) store).updateItem(songId, type, current, total);
                }
            }
            subscription.request(1L);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            int flag = KuroRepository.NO_FLAG;
            app.audio3.Logger2.logInfo("com.daldatia.base.r0",
                    android.support.v4.media.StringBuilderFactory.create("addDownloadTask[").append(tag).append("] onSubscribe: ").toString());
            this.subscription = subscription;
            subscription.request(1L);
        }
    }

    /**
     * From here on, most calls build their map directly and send it through NetworkApi.request
     * with the same true flag post uses. Unlike post, int arguments are put as they are and only
     * strings are checked for null.
     */
    @Override
    public Observable<app.chorus.ChorusListResult> loadFriendChorus(int type, int page, int pageSize) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkApi) mService).request(app.util.ApiUrls.CHORUS_FRIEND_LIST, params, app.chorus.ChorusListResult.class, true);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadOriginalChorus(int type, int page, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.CHORUS_ORIGINAL_LIST, params, app.chorus.ChorusListResult.class, true);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadMyChorus(int type, int page, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.CHORUS_MY_LIST, params, app.chorus.ChorusListResult.class, true);
    }

    @Override
    public Observable<app.chorus.ChorusListResult> loadHallChorus(int type, int page, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.CHORUS_HALL_LIST, params, app.chorus.ChorusListResult.class, true);
    }

    @Override
    public Observable<app.chorus.ChorusInfoList> searchChorusInfo(int type, String word, int page, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("type", type);
        params.put("word", word == null ? "" : word);
        params.put("page", page);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.CHORUS_SEARCH_INFO, params, app.chorus.ChorusInfoList.class, true);
    }

    /**
     * Kotlin suspend signature: the continuation is not used, and returning the Flow directly ends
     * the call without suspending. keys are joined with |, so a and b become a|b, and null keys
     * are sent as empty. The request runs when the flow is collected.
     */
    @Override
    public Object fetchAlbumList(String userId, int page, String[] keys, kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends app.chorus.BaseResponse2>> continuation) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("page", page);
        params.put("keys", keys == null ? "" : String.join("|", keys));
        return asFlow(((NetworkApi) mService).request(app.util.ApiUrls.albumListUrl, params, app.chorus.BaseResponse2.class, true));
    }

    @Override
    public Object fetchSeat(int seat, String userId, kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends app.chorus.ToastResponse>> continuation) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("seat", seat);
        params.put("userId", userId == null ? "" : userId);
        return asFlow(((NetworkApi) mService).request(app.util.ApiUrls.SEAT_INFO, params, app.chorus.ToastResponse.class, true));
    }

    /**
     * A null id is sent as empty; kind is sent as given.
     */
    @Override
    public Object addItem(String userId, Integer id, String url, String title, int kind, kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends app.chorus.BaseResponse2>> continuation) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("id", id == null ? "" : id);
        params.put("url", url == null ? "" : url);
        params.put("title", title == null ? "" : title);
        params.put("kind", kind);
        return asFlow(((NetworkApi) mService).request(app.util.ApiUrls.YOUTUBE_ADD_ITEM, params, app.chorus.BaseResponse2.class, true));
    }

    /** Reads the level configuration of the given type again from the server. */
    @Override
    public Completable removeItem(int type) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("type", type);
        // ignoreElements drops the reply, so completion is the only sign of success.
        return ((NetworkApi) mService).request(app.util.ApiUrls.LEVEL_CONFIG, params, app.chorus.BaseResponse2.class, true).ignoreElements();
    }

    @Override
    public Observable<song.SongHistoryPage> getSongHistory(int page, boolean refresh) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("page", page);
        params.put("refresh", refresh);
        return ((NetworkApi) mService).request(app.util.ApiUrls.SONG_HISTORY, params, song.SongHistoryPage.class, true);
    }

    @Override
    public Flow<app.chorus.BaseResponse2> verifyEmail(String userId, String email) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("email", email == null ? "" : email);
        return asFlow(((NetworkApi) mService).request(app.util.ApiUrls.VERIFY_EMAIL, params, app.chorus.BaseResponse2.class, true));
    }

    /**
     * Sends an empty map.
     */
    @Override
    public Observable<model.TagList> getTagList() {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        return ((NetworkApi) mService).request(app.util.ApiUrls.TAG_LIST, params, model.TagList.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> addZan3(String recordId, String userId, int type, String songUserId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        params.put("songUserId", songUserId == null ? "" : songUserId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.RECORD_ZAN, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.bubble.sound.LuckyBubbleReward> sendLuckPaoPaoReward(int luckId, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("luckId", luckId);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.LUCK_BUBBLE_REWARD, params, app.bubble.sound.LuckyBubbleReward.class, true);
    }

    @Override
    public Observable<app.bubble.sound.LuckyBubble> getOnlineCount(int roomId, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ROOM_ONLINE_COUNT, params, app.bubble.sound.LuckyBubble.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> unfollowUser(String userId, String targetUserId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("targetUserId", targetUserId == null ? "" : targetUserId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.UNFOLLOW_USER, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> followUsers(String userId, String targetUserIds) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("targetUserIds", targetUserIds == null ? "" : targetUserIds);
        return ((NetworkApi) mService).request(app.util.ApiUrls.FOLLOW_USERS, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> addOrDelDynamic(String dynamicId, String userId, int type) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("dynamicId", dynamicId == null ? "" : dynamicId);
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        return ((NetworkApi) mService).request(app.util.ApiUrls.DYNAMIC_ZAN, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.RecordImageList> getRecordImgList(String userId, String recordId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("recordId", recordId == null ? "" : recordId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.RECORD_IMAGE_LIST, params, app.chorus.RecordImageList.class, true);
    }

    @Override
    public Observable<app.chorus.MessageResponse> getRoomStatus(int roomId, String userId, int type) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("roomId", roomId);
        params.put("userId", userId == null ? "" : userId);
        params.put("type", type);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ROOM_STATUS, params, app.chorus.MessageResponse.class, true);
    }

    @Override
    public Flow<app.chorus.EmailLoginResult> emailBindOrLogin(String userId, String email, String code, int type) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("email", email == null ? "" : email);
        params.put("code", code == null ? "" : code);
        params.put("type", type);
        return asFlow(((NetworkApi) mService).request(app.util.ApiUrls.EMAIL_BIND_OR_LOGIN, params, app.chorus.EmailLoginResult.class, true));
    }

    @Override
    public Observable<app.signin.LoginUserInfo> requestEmailCode(String account) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("account", account == null ? "" : account);
        return ((NetworkApi) mService).request(app.util.ApiUrls.EMAIL_CODE, params, app.signin.LoginUserInfo.class, true);
    }

    @Override
    public Flow<app.chorus.BaseResponse2> queryDeviceAccount(String userId, String email) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("email", email == null ? "" : email);
        return asFlow(((NetworkApi) mService).request(app.util.ApiUrls.DEVICE_ACCOUNT, params, app.chorus.BaseResponse2.class, true));
    }

    /**
     * The address comes from the caller rather than from ApiUrls.
     */
    @Override
    public Observable<app.chorus.UploadUrlResponse> requestSmsCaptcha(String url, String phone) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("phone", phone == null ? "" : phone);
        return ((NetworkApi) mService).request(url, params, app.chorus.UploadUrlResponse.class, true);
    }

    /**
     * Both lists are joined with |, and a null list is sent as empty.
     */
    @Override
    public Observable<app.chorus.PullOffShelvesRecord> verifyPullOffShelvesRecord(java.util.ArrayList<String> songIds, java.util.ArrayList<String> recordIds) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("songIds", songIds == null ? "" : String.join("|", songIds));
        params.put("recordIds", recordIds == null ? "" : String.join("|", recordIds));
        return ((NetworkApi) mService).request(app.util.ApiUrls.PULL_OFF_SHELVES_RECORD, params, app.chorus.PullOffShelvesRecord.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> removeRecommendUser(String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.REMOVE_RECOMMEND_USER, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> requestItemDetail(String userId, int itemId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("itemId", itemId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ITEM_DETAIL, params, app.chorus.BaseResponse2.class, true);
    }

    /**
     * Same RANK_LIST address as loadRankList, but sent with userId and month and parsed only as
     * BaseResponse2.
     */
    @Override
    public Observable<app.chorus.BaseResponse2> fetchRankList(String userId, String month) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("month", month == null ? "" : month);
        return ((NetworkApi) mService).request(app.util.ApiUrls.RANK_LIST, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<com.daldatia.page.live.detail.admintor.AdminListInfo> getKickOutList(int roomId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("roomId", roomId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ROOM_KICK_OUT_LIST, params, com.daldatia.page.live.detail.admintor.AdminListInfo.class, true);
    }

    @Override
    public Observable<com.daldatia.page.live.detail.admintor.AdminListInfo> getBlockadeList(int roomId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("roomId", roomId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ROOM_BLOCKADE_LIST, params, com.daldatia.page.live.detail.admintor.AdminListInfo.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> requestReward(String extra) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("extra", extra == null ? "" : extra);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ONLINE_REWARD, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.ixdetro.Mp3UrlResult> fetchRecordMediaUrl(String userId, String recordId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("recordId", recordId == null ? "" : recordId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.RECORD_MEDIA_URL, params, app.ixdetro.Mp3UrlResult.class, true);
    }

    @Override
    public Observable<app.chorus.UploadUrlResponse> requestUploadUrl(String url, String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(url, params, app.chorus.UploadUrlResponse.class, true);
    }

    @Override
    public Observable<app.chorus.ModuleList> getBannerObservable() {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        return ((NetworkApi) mService).request(app.util.ApiUrls.SONG_BOOK_BANNER, params, app.chorus.ModuleList.class, true);
    }

    @Override
    public Observable<app.chorus.SongInfoList> getSongInfoObservable() {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        return ((NetworkApi) mService).request(app.util.ApiUrls.SONG_BOOK_SONGS, params, app.chorus.SongInfoList.class, true);
    }

    @Override
    public Observable<app.chorus.UserListResponse> fetchHotWords(int page, int size) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("page", page);
        params.put("size", size);
        return ((NetworkApi) mService).request(app.util.ApiUrls.HOT_WORDS, params, app.chorus.UserListResponse.class, true);
    }

    @Override
    public Observable<app.chorus.SongListResponse2> fetchRecommend(int flags, String keyword) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("flags", flags);
        params.put("keyword", keyword == null ? "" : keyword);
        return ((NetworkApi) mService).request(app.util.ApiUrls.SEARCH_RECOMMEND, params, app.chorus.SongListResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.SongListResponse> searchSections(int flags, String keyword) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("flags", flags);
        params.put("keyword", keyword == null ? "" : keyword);
        return ((NetworkApi) mService).request(app.util.ApiUrls.SEARCH_SECTIONS, params, app.chorus.SongListResponse.class, true);
    }

    @Override
    public Observable<app.chorus.SongTagList> getSongRecords(int songId, int page, int pageSize) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("songId", songId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkApi) mService).request(app.util.ApiUrls.SONG_RECORDS, params, app.chorus.SongTagList.class, true);
    }

    @Override
    public Observable<app.chorus.SongTagList> getAlbumSongs(String albumId, int page, int pageSize) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("albumId", albumId == null ? "" : albumId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ALBUM_SONGS, params, app.chorus.SongTagList.class, true);
    }

    @Override
    public Observable<app.chorus.SongTagList> getGenreSongs(String genre, int page, int pageSize) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("genre", genre == null ? "" : genre);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkApi) mService).request(app.util.ApiUrls.GENRE_SONGS, params, app.chorus.SongTagList.class, true);
    }

    @Override
    public Observable<app.chorus.SongTagList> getCollectionSongs(String userId, int collectionId, int page, int type, String value) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("collectionId", collectionId);
        params.put("page", page);
        params.put("type", type);
        params.put("value", value == null ? "" : value);
        return ((NetworkApi) mService).request(app.util.ApiUrls.COLLECTION_SONGS, params, app.chorus.SongTagList.class, true);
    }

    @Override
    public Observable<app.chorus.SongTagList> getFilteredSongs(String filter, int page, int pageSize) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("filter", filter == null ? "" : filter);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkApi) mService).request(app.util.ApiUrls.FILTERED_SONGS, params, app.chorus.SongTagList.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> thankComment(int userId, int shareId, int commentId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId);
        params.put("shareId", shareId);
        params.put("commentId", commentId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.THANK_COMMENT, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> deleteComment(int commentId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("commentId", commentId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.deleteCommentUrl, params, app.chorus.BaseResponse2.class, true);
    }

    /**
     * Goes through the post helper, unlike its neighbours, so null values are also sent as empty.
     */
    @Override
    public Observable<app.chorus.BaseResponse2> deleteShare(int userId, int shareId, int type) {
        return post(app.util.ApiUrls.DELETE_SHARE, app.chorus.BaseResponse2.class, "userId", userId, "shareId", shareId, "type", type);
    }

    @Override
    public Observable<app.chorus.UserRankBoard> loadChorusRankList(String songId, String userId, int page, int pageSize) {
        return post(app.util.ApiUrls.CHORUS_RANK_LIST, app.chorus.UserRankBoard.class, "songId", songId, "userId", userId, "page", page, "pageSize", pageSize);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> getRecommendList(String userId, int page, int pageSize) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return ((NetworkApi) mService).request(app.util.ApiUrls.HOME_RECOMMEND_LIST, params, app.chorus.BaseResponse2.class, true);
    }

    @Override
    public Observable<app.chorus.UpgradeDialogConfig> checkShowAuth(String userId) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        return ((NetworkApi) mService).request(app.util.ApiUrls.SHOW_AUTH, params, app.chorus.UpgradeDialogConfig.class, true);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> submitVerifyCode(String accountId, int page, String verifyCode, int size) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("accountId", accountId == null ? "" : accountId);
        params.put("page", page);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        params.put("size", size);
        return ((NetworkApi) mService).request(app.util.ApiUrls.SUBMIT_VERIFY_CODE, params, app.chorus.BaseResponse2.class, true);
    }

    /**
     * Each reply has the request's recordId set as its recId.
     */
    @Override
    public Observable<app.song.Song> getPlayInfo(String recordId, String userId, boolean refresh) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("recordId", recordId == null ? "" : recordId);
        params.put("userId", userId == null ? "" : userId);
        params.put("refresh", refresh);
        return ((NetworkApi) mService).request(app.util.ApiUrls.PLAY_INFO, params, app.song.Song.class, true)
                .map(song -> {
                    song.setRecId(recordId);
                    return song;
                });
    }

    @Override
    public Observable<app.chorus.BaseResponse2> addReply3(String userId, int targetId, String content, int relativeTime) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("targetId", targetId);
        params.put("content", content == null ? "" : content);
        params.put("relativeTime", relativeTime);
        return ((NetworkApi) mService).request(app.util.ApiUrls.ADD_REPLY, params, app.chorus.BaseResponse2.class, true);
    }

    /**
     * The signed-in user's profile from the server, written to the personal folder's me_info (the
     * copy the personal page keeps); NETWORK_AFTER_CACHE emits that copy first, when there is one.
     */
    @Override
    public Flowable<app.model4.UserProfile> fetchUserInfo(String userId, LoadStrategy strategy) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        String cachePath = CachePaths.INSTANCE.getPersonalDir() + "me_info";
        // Every server reply goes through CacheWriteFunction for me_info in the personal folder.
        Observable<app.model4.UserProfile> remote = ((NetworkApi) mService)
                .request(app.util.ApiUrls.USER_INFO, params, app.model4.UserProfile.class, true)
                .map(new MvpTransformerFactory.CacheWriteFunction<>(cachePath));
        // Other strategies use the server alone. With NETWORK_AFTER_CACHE, a missing file just
        // adds nothing, since readCache is given no fallback.
        Observable<app.model4.UserProfile> source = strategy == LoadStrategy.NETWORK_AFTER_CACHE
                ? Observable.concatArrayDelayError(readCache(cachePath, app.model4.UserProfile.class, null), remote)
                : remote;
        // LATEST keeps only the newest profile when the consumer falls behind.
        return source.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    @Override
    public Observable<app.chorus.BaseResponse2> validateUpload(String userId, String songId, String songName, String singer, float score, int recordType, String chorusId, String accompaniment) {
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("userId", userId == null ? "" : userId);
        params.put("songId", songId == null ? "" : songId);
        params.put("songName", songName == null ? "" : songName);
        params.put("singer", singer == null ? "" : singer);
        params.put("score", score);
        params.put("recordType", recordType);
        params.put("chorusId", chorusId == null ? "" : chorusId);
        params.put("accompaniment", accompaniment == null ? "" : accompaniment);
        return ((NetworkApi) mService).request(app.util.ApiUrls.VALIDATE_UPLOAD, params, app.chorus.BaseResponse2.class, true);
    }

    /**
     * Passes its arguments straight to NetworkApi.downloadFile; download and setAutoDownload reach
     * it from this class.
     */
    @Override
    public Observable<DownloadResult> downloadFile(String url, String dirPath, String fileName, String extra,
            DownloadTask.DownloadListener listener) {
        return ((NetworkApi) mService).downloadFile(url, dirPath, fileName, extra, listener);
    }

    @Override
    public Observable<app.home.recommend.RecordComment> getRecordComments(String recordId, String userId, int type, int page,
            int pageSize) {
        return post(app.util.ApiUrls.RECORD_COMMENTS, app.home.recommend.RecordComment.class, "recordId", recordId, "userId", userId,
                "type", type, "page", page, "pageSize", pageSize);
    }

    /** A comment list, read from its cache or the server as cacheStrategy says. */
    @Override
    public Single<app.comment2.CommentMessageResult> getCommentList(int page, int pageSize, String userId, int cacheStrategy) {
        // One cache file per user and page: commentListPrefix, then the user id, an underscore and
        // the page, so user 7 page 2 ends in 7_2. Every page is cached, unlike loadGiftBag and
        // loadWorks.
        return cacheWithStrategy(post(app.util.ApiUrls.COMMENT_LIST, app.comment2.CommentMessageResult.class, "page", page,
                "pageSize", pageSize, "userId", userId), app.comment2.CommentMessageResult.class,
                (String) CachePaths.commentListPrefix.getValue() + userId + "_" + page, cacheStrategy);
    }

    /** The system rooms' page; forceNetwork asks past the HTTP cache. */
    @Override
    public Observable<app.roomlist.SystemRoomList> getSystemRoomList(int page, boolean forceNetwork) {
        NetworkApi client = (NetworkApi) mService;
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        params.put("page", page);
        // Five-minute cache time (minutesToSeconds(5)), with forceNetwork passed as the refresh
        // flag.
        return client.networkManager.getWithParamsCachedOrRefresh(app.util.ApiUrls.SYSTEM_ROOM_LIST, params,
                com.daldatia.network.AppUtils.minutesToSeconds(5L), forceNetwork)
                .compose(MvpTransformerFactory.jsonTransformer(app.roomlist.SystemRoomList.class));
    }

    /** The compere's seat at index (KaraokeModel.fetchSeatInfo), from the seat address fetchSeat asks. */
    @Override
    public Flow<app.chorus.BaseResponse2> requestSeatInfo(int index, String userId, int seatId) {
        return asFlow(post(app.util.ApiUrls.SEAT_INFO, app.chorus.BaseResponse2.class, "index", index, "userId", userId, "seatId", seatId));
    }

    /** A page of the YouTube song search (JalsaRaModel; reset is 1 for a new search). */
    @Override
    public Flow<app.chorus.BaseResponse2> searchSongList(String userId, int page, String keyword, String extra, int reset) {
        return asFlow(post(app.util.ApiUrls.YOUTUBE_SONG_SEARCH, app.chorus.BaseResponse2.class, "userId", userId, "page", page,
                "keyword", keyword, "extra", extra, "reset", reset));
    }

    /** The YouTube import's song search (YTSelroVexModel). */
    @Override
    public Flow<app.chorus.ToastResponse> searchSongs(String userId, int index, String keyword) {
        return asFlow(post(app.util.ApiUrls.YOUTUBE_IMPORT_SEARCH, app.chorus.ToastResponse.class, "userId", userId, "index", index,
                "keyword", keyword));
    }

    /** The home configuration: the cached copy when local, else the server's, which is cached. */
    @Override
    public Observable<home.HomeConfig> fetchHomeConfig(boolean local) {
        // Only successful replies are written through saveToCache, and what that emits is
        // returned; failed replies pass through unsaved.
        String cachePath = CachePaths.INSTANCE.appendToLocalCache("home_config");
        if (local) {
            // The local read goes through the two-argument readCache.
            return readCache(cachePath, home.HomeConfig.class);
        }
        return post(app.util.ApiUrls.HOME_CONFIG, home.HomeConfig.class)
                .flatMap(config -> config.isSuccess() ? saveToCache(cachePath, config) : Observable.just(config));
    }

    @Override
    public Observable<model.MessageList> fetchMessages(message.MessageAction action, int page, int number, String option1,
            String option2, String option3) {
        return post(app.util.ApiUrls.MESSAGE_LIST, model.MessageList.class, "action", action.action, "page", page,
                "number", number, "option1", option1, "option2", option2, "option3", option3);
    }

    @Override
    public Single<detail.DetailResult> loadDetail(String id, DetailType type) {
        // firstOrError turns an empty reply stream into NoSuchElementException.
        return post(app.util.ApiUrls.DETAIL, detail.DetailResult.class, "id", id, "type", type.type).firstOrError();
    }

    @Override
    public Observable<app.model4.UserProfile> loadUserProfile(String id) {
        return post(app.util.ApiUrls.USER_PROFILE, app.model4.UserProfile.class, "userId", id);
    }

    @Override
    public Observable<model.ConfigList> loadConfigList() {
        return post(app.util.ApiUrls.CONFIG_LIST, model.ConfigList.class);
    }

    /** Keeps the item in the cache under its key, in the background. */
    @Override
    public void saveItem(String key, check.RecordItem item) {
        app.audio3.ExtensionsKt.subscribeCompletableQuietly(
                saveToCache(CachePaths.INSTANCE.appendToLocalCache(key), item).ignoreElements().subscribeOn(Schedulers.computation()));
    }

    /**
     * A request of this repository's own, sent as NetworkApi sends its requests (encrypted when
     * the server asks for it): the fields come as name and value pairs, a null value as "".
     */
    private <T> Observable<T> post(String url, Class<T> cls, Object... fields) {
        // Fields alternate name and value. Each name must be a String or the cast throws
        // ClassCastException, and a null value becomes "". The loop stops before a name that has
        // no value, so a trailing odd name is ignored. Example: ("a", 1, "b", null, "c") gives
        // {a=1, b=""}.
        HashMap<String, Object> params = new com.daldatia.network.RequestParams();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            Object value = fields[i + 1];
            params.put((String) fields[i], value == null ? "" : value);
        }
        return ((NetworkApi) mService).request(url, params, cls, true);
    }

    /**
     * A cold flow that, when collected, runs the request and emits its first reply; a failed
     * request ends the flow with that error.
     */
    public static <T> Flow<T> asFlow(Observable<T> source) {
        return kotlinx.coroutines.flow.FlowKt.flow(
                new kotlin.jvm.functions.Function2<kotlinx.coroutines.flow.FlowCollector<? super T>,
                        kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>() {
            @Override
            public Object invoke(kotlinx.coroutines.flow.FlowCollector<? super T> collector,
                    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
                // blockingFirst holds the collecting thread until the first reply arrives, and
                // later items are never emitted. An error, or completion with no item
                // (NoSuchElementException), is thrown into the collector.
                return collector.emit(source.blockingFirst(), continuation);
            }
        });
    }

    /**
     * Reads the charm level file again. A check only (justCheck) reads it as it is on disk; the
     * file's path is the one updateLevelJson writes.
     */
    @Override
    public Completable parseCharmLevelJson(boolean justCheck) {
        // Each subscription calls loadCharmLevel, which starts its own load and returns. This
        // Completable therefore completes before the file has been read and never reports that
        // load's errors.
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                loadCharmLevel(KuroRepository.this, Flowable.just(app.util.KuroAppUtils.getCharmLevelJsonPath()));
            }
        });
    }

    /**
     * Type 3 client log, the same type number onSoundEffectChanged uses for non-chorus songs.
     */
    @Override
    public void logSignUp(String userId, int platform) {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                pipeList.add(Integer.valueOf(platform));
            }

            @Override
            public int getType() {
                return 3;
            }
        });
    }

    /**
     * Type 4 client log, the number onSoundEffectChanged also uses for chorus songs.
     */
    @Override
    public void logBannerClick(String userId, String bannerId) {
        recordClientLog(new ClientLogItem() {
            @Override
            public void fill(PipeList pipeList) {
                pipeList.add(app.audio3.Utils.nullToEmpty(userId));
                pipeList.add(app.audio3.Utils.nullToEmpty(bannerId));
            }

            @Override
            public int getType() {
                return 4;
            }
        });
    }

    /**
     * Room log with user, song and state, missing ones sent as empty.
     */
    @Override
    public void logYoutubeLrcDownload(String userId, String songId, String state) {
        sendRoomLog(new RoomLogItem() {
            @Override
            public String getType() {
                return "YoutubeLrcDownload";
            }

            @Override
            public void fill(com.daldatia.network.RequestParams params) {
                params.put("userId", userId == null ? "" : userId);
                params.put("songId", songId == null ? "" : songId);
                params.put("state", state == null ? "" : state);
            }
        });
    }

    /** Keeps the finished recording at the head of the local record list, once by its name. */
    @Override
    public void saveRecord(check.RecordData recordData, app.data.PlayerSongInfo songInfo) {
        if (recordData == null) {
            return;
        }
        // Reads RecordManager's shared list directly and inserts at its head; when no list is
        // loaded, the record is not kept. A record whose name is already present is not added
        // again, even if its other fields differ.
        java.util.List<check.RecordData> records = app.download.RecordManager.getInstance().cachedRecords;
        if (records != null) {
            for (check.RecordData record : records) {
                if (Objects.equals(record.recordName, recordData.recordName)) {
                    return;
                }
            }
            records.add(0, recordData);
        }
    }

    @Override
    public <T> Observable<T> parseJson(String json, Class<T> cls) {
        // Parsing runs at each subscription on the subscribing thread, using
        // MvpTransformerFactory's shared Gson; a syntax error reaches subscribers as onError.
        return Observable.fromCallable(new java.util.concurrent.Callable<T>() {
            @Override
            public T call() {
                return MvpTransformerFactory.getGson().fromJson(json, cls);
            }
        });
    }

    /** The room's song book: the compere's list when compere is set. */
    @Override
    public Observable<app.zalsatra.SelroVexData> loadSelroVex(boolean compere) {
        return post(app.util.ApiUrls.ROOM_SONG_BOOK, app.zalsatra.SelroVexData.class, "isCompere", compere ? 1 : 0);
    }

    @Override
    public Observable<contributionui.RoomContribution> loadRoomContribution(int roomId, int monthId) {
        return post(app.util.ApiUrls.ROOM_CONTRIBUTION, contributionui.RoomContribution.class, "roomId", roomId, "monthId", monthId);
    }

    @Override
    public Observable<contributionui.RoomDetail> loadRoomContributionList(int roomId, int type, int monthId) {
        return post(app.util.ApiUrls.ROOM_CONTRIBUTION_LIST, contributionui.RoomDetail.class, "roomId", roomId, "type", type, "monthId", monthId);
    }

    /** Asks the signing address (entry.url) to sign the entry's name (entry.fileName). */
    public final Observable<model.UploadUrlResult> fetchSignedUrl(app.chorus.DownloadTask2 entry) {
        return post(entry.url, model.UploadUrlResult.class, "sign", entry.fileName);
    }

    /** A user's detail is kept in memory under the user's id for this run of the app. */
    public final void onUserDetailLoaded(String userId, model.UserDetail userDetail) {
        if (userDetail != null && userDetail.isSuccess()) {
            // Stored under user_detail_ plus the id (for example user_detail_42), replacing any
            // earlier detail; failed replies are not stored.
            putCache("user_detail_" + userId, userDetail);
        }
    }

    /** A song item completed with what the repository knows of it (wrapSongItem's work). */
    @Override
    public <T extends app.data.SongInfo> Observable<T> loadModel(T model, int type) {
        return wrapSongItem(model, type);
    }

    /** The session's user token, which the requests that carry client_token send. */
    @Override
    public void setToken(String token) {
        ((NetworkApi) mService).clientToken = token;
    }

    /** A karaoke or room screen starts: the replies kept in memory from before are dropped. */
    @Override
    public void clearSession() {
        memoryCache.clear();
    }

    /** The karaoke or room screen is gone: the memory replies and the home page it kept go too. */
    @Override
    public void releaseResources() {
        // releaseResources and refreshAll2 perform the same two steps.
        memoryCache.clear();
        cachedHomeInfo = null;
    }

    /** The next home and list requests read the server again. */
    @Override
    public void refreshAll2() {
        memoryCache.clear();
        cachedHomeInfo = null;
    }

    /** After a sign-in, the startup settings and profile files are read again. */
    @Override
    public Completable syncData() {
        // Returns the Completable from loadAppStartup.
        return loadAppStartup();
    }

    @Override
    public Flowable<gift2.GiftList> fetchRoomList(String param, int size, boolean relocate) {
        // Passes its arguments straight to getGiftList.
        return getGiftList(param, size, relocate);
    }

    @Override
    public String getStringById(int resId) {
        return context.getString(resId);
    }

    /** Replies kept in memory for this run of the app, by key (a user id, a path). */
    private final java.util.Map<String, Object> memoryCache = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void putCache(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so nulls are skipped here instead of
        // throwing.
        if (key != null && value != null) {
            memoryCache.put(key, value);
        }
    }

    /** The user's reply is written to the personal folder under the user's id. */
    @Override
    public void saveResponse(String userId, app.chorus.Response response) {
        // Nothing is written when either argument is null. The write runs on io, through
        // subscribeCompletableQuietly, and is not returned to the caller.
        if (userId != null && response != null) {
            app.audio3.ExtensionsKt.subscribeCompletableQuietly(
                    saveToCache(CachePaths.INSTANCE.getPersonalDir() + userId, response).ignoreElements()
                            .subscribeOn(Schedulers.io()));
        }
    }
}
