/*
 * Declares one data-access contract that also inherits SongEventListener, ApiService, ApiService2
 * and CacheStore, so a single implementing object serves as listener, remote API and cache at
 * once. Its methods split by return type: those returning plain values or lists must produce them
 * before returning, so the caller's thread waits for the work, while those returning RxJava
 * Observable, Single or Completable deliver their results only through subscription. State is
 * exposed apart from both as LiveData. No call order is declared here; any sequencing belongs to
 * the implementations.
 */
package com.daldatia.base;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.lifecycle.LiveData;

import com.daldatia.network.DownloadTask;

import app.home.recommend.RecordComment;
import app.live.room.RoomInfo;
import app.audio3.SongEventListener;
import app.chorus.BaseResponse2;
import app.chorus.DefaultRankInfo;
import app.chorus.MySongRecordList;
import app.chorus.PlaylistResponse;
import app.chorus.RankingList;
import app.chorus.SongListResponse;
import app.chorus.SongTagList;
import app.chorus.SongVersion;
import app.chorus.UnShelveMap;
import app.chorus.UploadUrlRequest;
import app.chorus.UploadUrlResponse;
import app.chorus.UserRankBoard;
import java.util.List;
import app.notification.NotificationList;
import app.valrorio.RecentVisitSwitch;
import app.melnevel.UserTrophyInfo;
import check.RecordData;
import gift.GiftBag;
import gift.GiveResponse;
import io.reactivex.Observable;
import xm.StarFeed;
import app.billing.jobs.BillingInfo;
import app.data.PlayerSongInfo;

public interface SongDataSource extends SongEventListener, ApiService, ApiService2, CacheStore {
    /**
     * Typed as LiveData of Object, so observers must cast the state themselves; LiveData hands
     * changes only to active observers, on the main thread.
     */
    LiveData<Object> getStateLiveData();

    Observable<UnShelveMap> fetchSettings();

    void release();

    void reset();

    BillingInfo findDownloadItem(String songId);

    void saveSong(final BillingInfo song);

    /**
     * Completable carries no value: callers learn only that the change finished or failed.
     */
    Completable setFavorite(final boolean favorite, final String songId);

    Completable setAutoDownload(final boolean auto);

    List<BillingInfo> getDownloadedSongs(final String userId);

    /**
     * Returns the page as a List, so the calling thread blocks until the whole page is read.
     */
    List<SongVersion> loadLocalSongs(final int page, final int count, final int filter, String uid);

    /**
     * Paged read; PreloadMelneVelTask calls it synchronously with 1-based pages of 50 until it
     * returns null or empty.
     */
    List<SongVersion> loadSongPage(int page, int size, int type, int shelveOnly, String uid);

    Completable syncLocalData();

    Completable removeSong(final SongVersion song);

    void playSong(RecordData data, PlayerSongInfo playerInfo);

    Observable<MySongRecordList> fetchSongRecords(final String songId, final int songType, final int chorusId);

    /**
     * Takes the task and its url together with the id, while the pause, resume and cancel calls
     * below are addressed by the song id alone.
     */
    void startDownload(final String songId, DownloadTask task, String url);

    void pauseDownload(String songId);

    /**
     * Unlike pauseDownload and cancelDownload, resume returns a Completable, so its outcome
     * arrives only through a subscriber.
     */
    Completable resumeDownload(String songId);

    void cancelDownload(String songId);

    void addDownloadTask(DownloadTask downloadTask);

    void updateDownloadStatus(String songId, int oldStatus);

    Single<RecentVisitSwitch> readBanner(int from);

    Observable<DefaultRankInfo> fetchSongList(String kind, String name, String keyWords, final int page);

    Observable<UserRankBoard> readMore(String userId, String keyword, final int page, final int pageSize, String songId);

    Observable<SongTagList> fetchTagList(String songId, final int size, final int rows, final int filter, String keyword);

    Single<StarFeed> fetchStarFeed(final int from, final int size, String name, int kind);

    Observable<RecordComment> readRecommend(String stager, String stg, final int stg1, final int tag, int tag1);

    Observable<RoomInfo> fetchListSongs(int type, String name);

    Observable<UploadUrlResponse> fetchUserSongs(String chorusId, String userId);

    Observable<UploadUrlResponse> fetchUploadUrl(UploadUrlRequest request);

    Observable<RoomInfo> fetchMoreSongs(final int type, String listTag, final int page, String liveTag);

    Observable<DefaultRankInfo> readDetail(String songId, String type, String extra);

    Observable<PlaylistResponse> fetchPlaylists(String uid);

    Observable<GiveResponse> uploadSong(String ksStar, String uid, String name, String playUrl, String mixUrl, int type, long duration);

    Single<NotificationList> queryChorusDownloads(final int type, int filter, String chorusId, final int page);

    Single<GiftBag> fetchGiftBag(String userId, int type, int page, int pageSize);

    Observable<RankingList> fetchSongRank(String songId, String type, final int content, final int stage);

    Observable<SongListResponse> fetchSongsByType(int type, String name);

    <T> Observable<T> saveToCache(String key, T data);

    <T> Observable<T> readCache(String key, Class<T> type);

    <T> Observable<T> fetchAndCache(String key, nj.a_2<T> type);

    Observable<SongTagList> readPlays(int id, String str);

    Observable<BaseResponse2> fetchSongUrl(String api, String songId);

    /**
     * The caller picks a LoadStrategy per call; the result comes as a Single, meaning exactly one
     * value or an error.
     */
    Single<UserTrophyInfo> fetchTrophyInfo(String userId, LoadStrategy strategy);
}
