/*
 * Implements the app repository on top of a network bridge and a song store. Members of
 * ApiService, ApiService2 and CacheStore that are not overridden here are forwarded to them by
 * delegation. Most other methods return RxJava sources or coroutine Flows that do nothing until
 * they are subscribed or collected. Cached data is read from a file as bytes, turned into a string
 * and decoded from JSON through MvpTransformerFactory, and cacheObject writes it back. Network
 * methods cast networkModule to NetworkApi or VipApiClient, and two helpers, a ShareRecordProxy
 * and a ScopedStorageMigrator, are built lazily on first use.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.chorus.ToastResponse
import io.reactivex.disposables.Disposable
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

import app.karaoke.accompaniment.BackgroundAccompanimentManager
import app.karaoke.accompaniment.VerifyAddBGMResult
import app.karaoke.accompaniment.VerifyAddBgmParam
import app.account.AccountBindingManager
import app.album2.CreateAlbumResult
import album.MoreAlbumResult
import album.PhotoDetailResult
import app.album2.PhotoListResult
import app.album2.SimpleAlbumListResult
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import com.daldatia.network.DownloadResult
import com.daldatia.network.DownloadTask
import com.daldatia.network.NetworkConfig
import com.daldatia.network.RequestParams
import com.daldatia.page.live.detail.admintor.AdminListInfo
import com.daldatia.utils.RecorderWorker
import com.lorvevo.app.kge.context.HeroApplication
import comment.CommentPage
import common.BaseUrls
import app.util.GamePrefs
import app.util.KuroAppUtils
import app.util.NotificationSettings
import app.data.SongInfo
import app.download.AppDatabaseHolder
import download.PcImportManager
import app.download.RecordManager
import app.download.SongDownloadManager
import app.emoji.EmojiGroup
import app.emoji.EmojiManager
import gallery.UserDeleteAlbum
import gift2.ComboGiftResult
import gift2.GiftList
import app.guide.GuideTaskCache
import app.guide.GuideTaskList
import app.guide.GuideTaskReward
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.live.room.BanType
import room.manager.ApplyAdministratorResult
import room.manager.InviteInfo
import app.chorus.RecordUploadInfo
import app.billing.jobs.BillingInfo
import app.chorus.AddRecordResult
import model.AlbumResponse
import model.AlbumTips
import app.chorus.AppStartup
import app.chorus.AwsUploadConfig
import app.chorus.BaseResponse
import app.chorus.BaseResponse2
import app.chorus.ConfigOption
import app.chorus.DownloadTask2
import app.chorus.EmailBindStatus
import app.chorus.MessageResponse
import app.chorus.OutNetConfiguration
import app.chorus.SongVersion
import app.chorus.UnShelveMap
import app.chorus.UploadUrlResponse
import app.chorus.UserAccountBan
import app.chorus.UserAccountInfo
import app.chorus.UserChorusList
import app.chorus.UserProfile3
import model.UserProfileResult
import app.chorus.SongTagList
import photo.AddAlbumResult
import photo.PhotoPinResult
import profile.UserProfileModel
import check.RecordData
import app.signin.TelephoneCountryList
import signin.ProfileResult
import app.signin.RecommendUserList
import app.signin.UserProfile
import song.SongOrigin
import song.SongType
import selrovex.SelroVexResult
import app.songs.db.YouTubeImport
import app.songs.db.YouTubeSongDao
import app.melnevel.StarParam
import app.melnevel.StarResult
import app.ads.FileUtils as StorageUtils
import app.store.GrowthFundValidate
import app.store.GrowthJourneyFund
import payment.PurchaseResult
import app.store.ReceiveAdReward
import app.store.ReceiveGrowthJourneyFund
import store.UserInfoResult
import app.store.UserVipRenewReward
import app.share.ShareRecordProxy
import app.audio3.HeroCommonManager
import app.audio3.FileUtils
import app.audio3.Logger2
import app.audio3.ScopedStorageMigrationJob
import app.audio3.ScopedStorageMigrator
import app.audio3.SongFileUtils
import app.audio3.SongUtil
import util.StringUtils
import app.audio3.AppConfig
import app.audio3.subscribeCompletableQuietly
import java.io.File
import java.io.InvalidClassException

/**
 * Every method that casts networkModule to NetworkApi or VipApiClient needs the ApiBridge passed
 * here to be that type. Otherwise the cast throws ClassCastException when the method is called,
 * not when the repository is built. Subclasses must supply downloadFile, which is redeclared
 * abstract below.
 */
abstract class AbstractRepository(
    @JvmField val context: Context,
    @JvmField val networkModule: ApiBridge,
    @JvmField val databaseModule: SongStore
) : AppRepository, ApiService by networkModule, ApiService2 by networkModule, DatabaseRepository, CacheStore by databaseModule {
    /**
     * The proxy is built on the first addRecord or cancelAddRecord call and then reused. It
     * receives this repository.
     */
    private val recorderLazy = lazy { ShareRecordProxy(this) }
    /**
     * The Lazy object is kept, not just the delegated value, so cancelMigration can call
     * isInitialized() without building the migrator.
     */
    private val mediaLazy = lazy { ScopedStorageMigrator(this) }
    /**
     * Any read of migrator builds the ScopedStorageMigrator through mediaLazy if it does not exist
     * yet. startMigration reads it only after its scoped-storage check.
     */
    private val migrator by mediaLazy

    /**
     * Concrete repository with no members of its own. It forwards its three constructor arguments
     * unchanged to KuroRepository.
     */
    class DefaultRepository(
        context: Context,
        networkModule: ApiBridge,
        databaseModule: SongStore
    ) : KuroRepository(context, networkModule, databaseModule)

    /**
     * Reads the outNetConfiguration file from the files directory, the same directory and name
     * that updateOutNetConfiguration passes to downloadFile. Each decoded value is handed to
     * SongListMapper.CONSUMER_INSTANCE. A missing or undecodable file makes the Completable fail.
     */
    fun getOutNetConfig(): Completable {
        val single = readCache(CachePaths.getFilesDir() + "//outNetConfiguration", OutNetConfiguration::class.java).doOnNext(SongListMapper.CONSUMER_INSTANCE)
        /**
         * The values are dropped and only completion or error is kept. The file read and the
         * consumer run on the computation scheduler once the caller subscribes.
         */
        return single.ignoreElements().subscribeOn(Schedulers.computation())
    }

    /**
     * The item goes through SongEnrichMapper with the given flag. The result is cast back to
     * Observable<T>, so the mapper is expected to emit the same item type it receives.
     */
    override fun <T : SongInfo> wrapSongItem(songItem: T, flag: Int): Observable<T> = Observable.just(songItem).map(SongEnrichMapper(this, flag)) as Observable<T>

    /**
     * Clears param, then collects songs whose star rating is still unknown. It fetches their stars
     * in one blocking request and writes each one to the song database. It must not run on the
     * main thread, because the request is waited for.
     */
    fun preloadSongStars(list: List<SongVersion>, param: StarParam) {
        // The caller's param is reused across calls. Clearing it first keeps ids from an earlier
        // call out of this request.
        param.clear()
        for (song in list) {
            var isSupported = false
            // A null, empty or "0" songId is skipped before any other check.
            if (!song.songId.isNullOrEmpty() && song.songId != "0") {
                // A negative melneVel together with a zero duration marks a song whose stars were
                // never fetched. A song with either value already set is left alone.
                if (song.melneVel < 0 && song.duration == 0) {
                    // Only songs whose source type is SongOrigin.SYSTEM or SongOrigin.YOUTUBE are
                    // queued. Songs of any other source never reach the request.
                    val songSourceType = SongFileUtils.getSongSourceType(song)
                    if (songSourceType == SongOrigin.SYSTEM.type || songSourceType == SongOrigin.YOUTUBE.type) {
                        isSupported = true
                    }
                    if (isSupported) {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logDebug("MvvmRepositoryKtx", "preloadMelneVel songId:" + song.songId + " kuroSongType:" + songSourceType + " songName:" + song.songName)
                        }
                        param.addSong(song.songId, songSourceType)
                    }
                }
            }
        }
        // When no song qualified, no request is made and only a warning is logged.
        if (param.hasSongs()) {
            try {
                // The final argument is passed as true, and blockingFirst() waits for the result. Any
                // exception from the request or the database update is caught below and only
                // logged, so star loading never fails the caller.
                val result = (networkModule as NetworkApi).request(ApiPaths.GetSongPlayStarInfoPath, param, StarResult::class.java, true).blockingFirst() as StarResult?
                result?.getMelneVelList()?.let { melneVelList ->
                    for (starInfo in melneVelList) {
                        val starNum = starInfo.starNum
                        val songId = starInfo.songId
                        // The database key is built only when the reply has both a star count and
                        // a non-empty songId. For example, songId "123" with the SYSTEM type gives
                        // "s_123", and with the YOUTUBE type gives "y_123". Any other type gives
                        // null, and that entry is skipped.
                        val songUniqueId = if (starNum != null && songId != null) {
                            if (!starInfo.songId.isNullOrEmpty()) {
                                if (starInfo.songType != null && starInfo.songType == SongOrigin.SYSTEM.type) "s_" + starInfo.songId else if (starInfo.songType != null && starInfo.songType == SongOrigin.YOUTUBE.type) "y_" + starInfo.songId else null
                            } else null
                        } else null

                        songUniqueId?.let { uniqueId ->
                            if (Logger2.isLoggingEnabled()) {
                                Logger2.logDebug("MvvmRepositoryKtx", "preloadMelneVel: $uniqueId ${starInfo.starNum}")
                            }
                            // Writes the star count under the prefixed key through
                            // databaseModule.updateInt. Each reply entry is written on its own, so
                            // an exception partway leaves the earlier entries written.
                            databaseModule.updateInt(uniqueId, starInfo.starNum ?: 0)
                        }
                    }
                }
            } catch (e: Exception) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logErrorWithThrowable("MvvmRepositoryKtx", "preloadMelneVel", e)
                }
            }
        } else {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logWarning("MvvmRepositoryKtx", "preloadMelneVel empty")
            }
        }
    }

    /**
     * Decoding uses only the Class. A null clazz therefore yields the error observable from
     * requestWithType.
     */
    override fun <T> readCache(local: String, clazz: Class<T>?): Observable<T> = requestWithType(local, clazz, null)

    /**
     * Nothing is written until the result is subscribed. saveToCache passes encrypt as true, and
     * saveRecentEmoji passes false.
     */
    fun <T : Any> cacheObject(local: String, obj: T, encrypt: Boolean): Observable<T> =
        Observable.just(obj).compose(MvpTransformerFactory.TransformerWrapper(MvpTransformerFactory.CacheFileWriter<T>(local, encrypt)))

    /**
     * The page number is flat-mapped through ConfigLoadMapper along with the refresh flag. The
     * work runs on the io scheduler.
     */
    override fun fetchItemsPage(page: Int, refresh: Boolean): Observable<TelephoneCountryList> = Observable.just(page).flatMap(ConfigLoadMapper(refresh, this) as io.reactivex.functions.Function<Int, Observable<TelephoneCountryList>>).subscribeOn(Schedulers.io())

    /**
     * Reads a cached file and decodes its JSON into T. A Class is used when given, otherwise the
     * TypeToken, which suits generic types. When both are null, the result is an error single
     * and no file is read.
     */
    fun <T> requestWithType(path: String?, clazz: Class<T>?, typeReference: TypeToken<T>?): Observable<T> {
        // When clazz is set, it wins and typeReference is ignored even if given. The else branch
        // uses typeReference!!, which is reached only after the both-null case has returned its
        // error. CacheResultConsumer sees every decoded value.
        return if (clazz == null && typeReference == null) Observable.error(RuntimeException("Class TypeToken can not both be null")) else
            Observable.just(path).map(FileBytesMapper.BYTE_READER).cast(ByteArray::class.java).compose(MvpTransformerFactory.bytesToStringTransformer())
                .compose(if (clazz != null) MvpTransformerFactory.stringJsonTransformer(clazz) else MvpTransformerFactory.TransformerWrapper(MvpTransformerFactory.TypedJsonDecodeFunction(typeReference!!)))
                .doOnNext(CacheResultConsumer)
    }

    /**
     * Removes every trace of a local recording, in this order: audio files, the in-memory record
     * list, the queued-id entry and several database tables. Then it removes the record folder,
     * pitch data, background accompaniment and, in some cases, the song itself. It runs on the
     * caller's thread with blocking database writes.
     */
    override fun postEvent(recordData: RecordData) {
        val recordName = recordData.recordName
        RecorderWorker.deleteAudioFiles(recordName)
        val manager = RecordManager.getInstance()
        val records = manager.cachedRecords
        if (records != null && records.size > 0) {
            // The loop bound is taken once, at the start. The break after removeAt stops it right
            // after the first match, before a shifted list could be indexed past its end. Only the
            // first record with this name is removed.
            for (index in 0 until manager.cachedRecords.size) {
                if (manager.cachedRecords[index].recordName == recordName) {
                    manager.cachedRecords.removeAt(index)
                    break
                }
            }
        }
        val recordDatabase = manager.database
        // Each table delete runs under that database's lock and closes the helper afterwards.
        // Exceptions are swallowed, so a failed delete does not stop the cleanup steps that
        // follow.
        synchronized(recordDatabase.lock) {
            try {
                recordDatabase.dbHelper.writableDatabase.execSQL("DELETE FROM TABLE_RECORD WHERE f6=?", arrayOf<Any?>(recordName))
                recordDatabase.dbHelper.close()
            } catch (e: Exception) {
            }
        }
        manager.removeQueuedId(recordName)
        // Creates the AppDatabaseHolder instance on first use, when none exists yet.
        if (AppDatabaseHolder.instance == null) {
            AppDatabaseHolder.instance = AppDatabaseHolder()
        }
        val gameSongStore = AppDatabaseHolder.instance
        synchronized(gameSongStore.lock) {
            // A null or empty recordName skips the game-song delete.
            if (recordName != null && recordName.length > 0) {
                gameSongStore.database.writableDatabase.execSQL("DELETE FROM K_GAME_SONG_INFO_TABLE WHERE recordName=?", arrayOf<Any?>(recordName))
                gameSongStore.database.close()
            }
        }
        // The folder is named after the record, the same value as recordName above.
        val folderName = recordData.recordName
        val recordType = recordData.recordType
        // Records with stage 2 or higher sit under the scoped-storage root, and older
        // ones under the legacy root. The wrong flag would delete from the wrong place.
        val scopedStorage = recordData.stage >= 2
        // chorus records (types 2 and 3) live in their own folder
        StorageUtils.deleteDir(
            if (recordType != 2 && recordType != 3) StorageUtils.getStoragePath(scopedStorage) + "MdkbKge/record/" + folderName
            else StorageUtils.getStoragePath(scopedStorage) + KuroAppUtils.chorusRecordDir + "/" + folderName, true
        )
        val checkDatabase = manager.database
        synchronized(checkDatabase.lock) {
            // As with the game-song table, the check-table delete runs only for a non-empty name.
            if (recordName != null && recordName.length > 0) {
                try {
                    checkDatabase.dbHelper.writableDatabase.execSQL("delete from TABLE_RECORD_INFO_CHECK where f1=?", arrayOf<Any?>(recordName))
                    checkDatabase.dbHelper.close()
                } catch (e: Exception) {
                }
            }
        }
        val magicDatabase = RecordManager.getInstance().database
        // Only null is excluded here, so an empty name still runs the magic-data delete.
        if (recordName != null) {
            synchronized(magicDatabase.lock) {
                try {
                    magicDatabase.dbHelper.writableDatabase.execSQL("DELETE FROM TABLE_RECORD_MAGIC_DATA WHERE f2=?", arrayOf<Any?>(recordName))
                    magicDatabase.dbHelper.close()
                } catch (e: Exception) {
                }
            }
        }
        RecordManager.getInstance().database.deleteRecordExtra(recordName)
        SongDownloadManager.getInstance().updateField26(recordName, "")
        // Pitch data stored under SongType.RECORD_LOCAL for this record name is removed from the
        // song store.
        databaseModule.database.getPitchModel().deleteByType(SongType.RECORD_LOCAL, recordName)
        BackgroundAccompanimentManager.removeSong(recordData.songInfo)
        // The && binds tighter than the ||. The song may be removed when no local record with this
        // songName remains, or when this is a type-3 record and no remote record with its chorusId
        // remains. For a type-1 record that still has a local sibling, the song is kept.
        if (!RecordManager.getInstance().hasRecordByLocalId(recordData.songName) || recordData.recordType == 3 && !RecordManager.getInstance().hasRecordByRemoteId(recordData.chorusId)) {
            val songKey = recordData.songKey
            val songVersion = databaseModule.database.getPitchModel().getMediaItemByKey(songKey)
            // Only a temporary or locally stored song version is deleted, both its row and its
            // files. Any other version stays even when no record uses it.
            if (songVersion != null && (songVersion.isTemporary() || SongUtil.isLocalFile(songVersion))) {
                databaseModule.database.getPitchModel().deleteSong(songKey)
                SongFileUtils.deleteSongFiles(songVersion, true, true, true, true)
            }
        }
    }

    /**
     * Uploads the file named by task to task.url. It checks the file and derives its suffix, maps
     * the url to a numeric fileType and fetches an upload config. UploadStep does the transfer,
     * and UploadResultConsumer receives each result together with the start time.
     */
    override fun uploadFile(task: DownloadTask2): Observable<UploadUrlResponse> {
        val url = task.url
        Logger2.logInfo("MvvmRepositoryKtx", "upload start: " + url + " <- " + task.fileName)
        var fileItem: File? = null
        // The url and the file name must both be non-empty, and the file must exist. Otherwise
        // fileItem stays null.
        if (!StringUtils.isEmpty(task.url) && !StringUtils.isEmpty(task.fileName)) {
            fileItem = File(task.fileName)
            // The size is set before the existence check. File.length() returns 0 for a missing
            // file, so a failed task still carries size 0.
            task.bytesDownloaded = fileItem.length()
            if (!fileItem.exists()) fileItem = null
        }
        if (fileItem == null) {
            Logger2.logWarning("MvvmRepositoryKtx", "upload: invalid url or fileName, ignore!!!")
            // An invalid task does not error. It emits the url mapped by InvalidUploadMapper.
            return Observable.just(url).map(InvalidUploadMapper)
        }
        // A preset suffix is kept. Otherwise it is taken from the name after the last slash. For
        // example, "/sdcard/a/b/song.m4a" has its last slash at index 11, leaving "song.m4a",
        // whose dot at index 4 gives "m4a". A path with no slash after index 0, or a name like
        // ".nomedia" whose dot is at 0, leaves the suffix empty.
        if (task.fileSuffix.length == 0) {
            val slashPos = task.fileName?.lastIndexOf('/') ?: 0
            if (slashPos > 0) {
                val fileName = task.fileName?.substring(slashPos + 1)
                val dotPos = fileName?.lastIndexOf('.') ?: 0
                if (dotPos > 0) {
                    task.fileSuffix = fileName?.substring(dotPos + 1) ?: ""
                }
            }
        }
        // Each upload URL maps to a fixed fileType sent to the config endpoint. A URL not listed
        // keeps 0.
        var fileType = 0
        when (url) {
            BaseUrls.UPLOAD_RECORD -> fileType = 1
            BaseUrls.UPLOAD_RECORD_WEBM -> fileType = 2
            BaseUrls.UPLOAD_RECORD_MP4 -> fileType = 3
            BaseUrls.UPLOAD_RECORD_MPEG -> fileType = 4
            BaseUrls.UPLOAD_LOW_VOLUME -> fileType = 5
            BaseUrls.UPLOAD_HIGH_VOLUME -> fileType = 6
            BaseUrls.UPLOAD_MP3 -> fileType = 7
            BaseUrls.UPLOAD_VCB -> fileType = 8
            BaseUrls.UPLOAD_RECORD_VIDEO_WEBM -> fileType = 9
            BaseUrls.UPLOAD_RECORD_VIDEO_MP4 -> fileType = 10
            BaseUrls.UPLOAD_RECORD_VIDEO_MKV -> fileType = 11
            BaseUrls.UPLOAD_RECORD_VIDEO_MPEG -> fileType = 12
            BaseUrls.UPLOAD_ALBUM_COVER -> fileType = 13
            BaseUrls.UPLOAD_COVER -> fileType = 14
            BaseUrls.UPLOAD_COVER_THUMBNAIL -> fileType = 15
            BaseUrls.UPLOAD_VIDEO_COVER -> fileType = 16
            BaseUrls.UPLOAD_WATERMARK -> fileType = 17
            BaseUrls.UPLOAD_ATTACHMENT -> fileType = 18
            BaseUrls.UPLOAD_VCB_32 -> fileType = 19
            BaseUrls.UPLOAD_LIVE_COVER -> fileType = 22
            BaseUrls.UPLOAD_LIVE_LATEST_COVER -> fileType = 23
        }
        // The time is taken before the config request, and UploadResultConsumer receives it.
        val start = System.currentTimeMillis()
        val module = networkModule as NetworkApi
        // A known fileType posts it to AWS_UPLOAD_CONFIG and decodes the reply as AwsUploadConfig.
        // This branch is reached only when fileType is 0: it makes no network call and emits a
        // local AwsUploadConfig with mCode "1" for UploadStep to handle.
        val awsConfigSource: Observable<BaseResponse2> = if (fileType != 0) {
            val params = RequestParams()
            params["fileType"] = fileType
            module.networkManager.post(BaseUrls.AWS_UPLOAD_CONFIG, params)
                .compose(MvpTransformerFactory.jsonTransformer(AwsUploadConfig::class.java))
        } else {
            val response: BaseResponse2 = AwsUploadConfig()
            response.mCode = "1"
            response.mMessage = if (fileType == 0) "invalid fileType: 0" else "is HUAWEI >= 8.0"
            Observable.just(response)
        }
        // UploadStep receives the config along with the task, the url, this repository and the
        // checked file.
        return awsConfigSource.flatMap(UploadStep(task, url, this, fileItem)).doOnNext(UploadResultConsumer(url, task, start))
    }

    /**
     * Formats the resource string with the given arguments through the repository's Context.
     */
    override fun getFormattedString(resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)

    /**
     * Refreshes the cached account-ban state. Nothing happens for a logged-out user. When no ban
     * state is held, lastUpdateTime is 0. The request is started here and nothing is returned. The
     * reply reaches others only through LiveDataPostConsumer.INSTANCE.
     */
    override fun checkAccountBan() {
        if (!AccountBindingManager.getInstance().isLoggedIn()) return

        val now = System.nanoTime()
        val lastUpdateTime = (HeroCommonManager.accountHolder?.value as UserAccountBan?)?.timestamp ?: 0L

        // ask the server again at most every ten minutes
        if (600000000000L < now - lastUpdateTime) {
            // The ban query sends the logged-in user's id. The final request argument is passed as
            // true, as in preloadSongStars.
            val params = RequestParams()
            params["userId"] = AccountBindingManager.getInstance().getLoginId()
            val single = (networkModule as NetworkApi).request(ApiPaths.GetUserAccountBanPath, params, UserAccountBan::class.java, true).doOnNext(LiveDataPostConsumer.INSTANCE)
            single.ignoreElements().subscribeOn(Schedulers.io()).subscribeCompletableQuietly()
        }
    }

    override fun sendComboGift(roomId: Int, userCount: Int, userId: String?, giftId: String?, sendUserId: String?, count: Int, continuity: Int, recId: String?, combId: String?): Observable<ComboGiftResult> {
        // GiftSoundConsumer, given this repository, sees each combo-gift reply before the caller
        // does.
        return (networkModule as NetworkApi).sendComboGift(roomId, userCount, userId, giftId, sendUserId, count, continuity, recId, combId).doOnNext(GiftSoundConsumer(this))
    }

    /**
     * The flow is cold: the request starts only when it is collected. Null replies are dropped. If
     * verifyYoutubeLinkFail returns null, the flow completes without emitting.
     */
    override fun verifyYoutubeLink(userId: String?, videoId: String?): Flow<ToastResponse> = flow {
        (networkModule as VipApiClient).verifyYoutubeLinkFail(userId, videoId)?.collect { reply ->
            if (reply != null) emit(reply)
        }
    }

    override fun getGuideTasks(userId: String?): Observable<GuideTaskList> {
        // A missing or unreadable guide-task cache becomes an empty GuideTaskCache, so only a
        // remote failure fails the result.
        val readCache = readCache(CachePaths.INSTANCE.appendToExternalFile("9448907624335061724f7682b2005ddd"), GuideTaskCache::class.java).onErrorReturnItem(GuideTaskCache(LinkedHashMap()))
        val remote = (networkModule as VipApiClient).getGuideTaskList(userId)
        // zip pairs the cached tasks with the remote list through TaskListAdapter.INSTANCE. It
        // emits once per remote emission, since the cache side emits at most one value.
        return Observable.zip(readCache, remote, TaskListAdapter.INSTANCE)
    }

    /**
     * Cache writes through this entry point are always encrypted, because cacheObject gets true.
     */
    override fun <T : Any> saveToCache(local: String, obj: T): Observable<T> = cacheObject(local, obj, true)

    override fun saveSongVersion(songVersion: SongVersion?): Completable {
        // RxJava's Observable.just rejects null, so a null songVersion throws as soon as this is
        // called. A non-null version is wrapped in a one-element list and handed to SwitchConsumer
        // with 1 on the io scheduler.
        val single = Observable.just(songVersion).map { listOf(it) }.doOnNext(SwitchConsumer(this, 1))
        return single.ignoreElements().subscribeOn(Schedulers.io())
    }

    /**
     * The push settings are fetched on the computation scheduler, and each result passes through
     * WheelBinder.INSTANCE.
     */
    override fun fetchNotificationSettings(userId: String?): Observable<NotificationSettings> =
        (networkModule as VipApiClient).getUserPushSet(userId).subscribeOn(Schedulers.computation()).doOnNext(WheelBinder.INSTANCE)

    /**
     * Only reads the file at local and decodes it with the TypeToken. Nothing is fetched or stored
     * here.
     */
    override fun <T> fetchAndCache(local: String, typeReference: TypeToken<T>?): Observable<T> = requestWithType(local, null, typeReference)

    override fun getUnShelveMap(): Observable<UnShelveMap> {
        // Reads the file named by CachePaths.unShelveMapPrefix. Any error, including a missing
        // file or bad JSON, becomes an UnShelveMap with two empty maps and null for the remaining
        // fields.
        return Observable.just(CachePaths.unShelveMapPrefix.value as String).map(FileBytesMapper.BYTE_READER).cast(ByteArray::class.java).compose(MvpTransformerFactory.bytesToStringTransformer())
            .compose(MvpTransformerFactory.stringJsonTransformer(UnShelveMap::class.java))
            .onErrorReturnItem(UnShelveMap(LinkedHashMap(), LinkedHashMap(), null, null))
    }

    override fun cancelMigration() {
        // The stop flag is set only on a migrator that already exists. Calling this before
        // startMigration builds nothing.
        if (mediaLazy.isInitialized()) migrator.stopRequested = true
    }

    /**
     * The type is mapped through SongTypeListMapper, built with userId, this repository and 0.
     */
    override fun getUserSongTypes(type: Int, userId: String?): Observable<SongTagList> = Observable.just(type).map(SongTypeListMapper(userId, this, 0))

    /**
     * Emits the cached gift list first, if there is one, then the fresh server list. concat
     * subscribes to the remote request only after the cache read completes. A cache failure
     * becomes empty, so the remote request still runs.
     */
    override fun getGiftList(userId: String, roomId: Int, refresh: Boolean): Flowable<GiftList> {
        // Both lazies are shared with the consumers below, so the cache path and the gift list are
        // each created at most once per call.
        val cachePath = lazy { CachePaths.INSTANCE.appendToLocalCache("live_gift_list") }
        val gifts = lazy { ArrayList<Any?>() }

        val cached = readCache(cachePath.value, GiftList::class.java).onErrorResumeNext(Observable.empty())
        val params = RequestParams()
        params["userId"] = userId
        params["roomId"] = roomId
        params["supportNewAnimate"] = 1
        // The request is encrypted. PersonalGiftListConsumer receives the same cache path and
        // handles each server reply.
        val remote = (networkModule as NetworkApi).requestEncrypted(BaseUrls.GIFT_LIST, params, GiftList::class.java, EncryptionMode.ENCRYPTED)
            .doOnNext(PersonalGiftListConsumer(this, cachePath))
        // ImagePreloader sees both the cached and the remote emission with the same gifts list.
        // BUFFER keeps every item when the Flowable consumer is slow.
        return Observable.concat(cached, remote).doOnNext(ImagePreloader(refresh, gifts, this)).toFlowable(BackpressureStrategy.BUFFER)
    }

    override fun updateSongInfo(songId: String?, start: Int, end: Int, flag: Int) {
        // The store call takes its arguments in a different order: songId, flag, start, end.
        databaseModule.database.getPitchModel().updateSongOrder(songId, flag, start, end)
    }

    /**
     * Sends the room moderation request that matches banType. An action of 1 applies the ban, and
     * any other value removes it. For blockade and kick-out, applying uses the admin endpoint and
     * sends roomAdmin. NONE sends nothing (an empty source).
     */
    override fun banUser(banType: BanType, action: Int, roomId: Int, userId: String, userName: String, adminId: String?): Observable<BaseResponse2> {
        val source: Observable<BaseResponse2>
        when (banType) {
            BanType.NONE -> {
                source = Observable.empty()
            }

            BanType.BLOCKADE -> {
                // Applying a blockade goes to the blacklist endpoint with roomAdmin. Lifting it
                // goes to ROOM_BLOCKADE without roomAdmin.
                val manager = (networkModule as NetworkApi).networkManager
                val params = RequestParams()
                params["userId"] = userId
                params["roomId"] = roomId
                source = if (1 == action) {
                    params["roomAdmin"] = adminId
                    manager.post(ApiPaths.SaveKaraokeRoomBlacklistUserPath, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2::class.java))
                } else {
                    manager.post(BaseUrls.ROOM_BLOCKADE, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2::class.java))
                }
            }

            BanType.KICK_OUT -> {
                // Same shape as the blockade case, with the kick-out endpoints.
                val manager = (networkModule as NetworkApi).networkManager
                val params = RequestParams()
                params["userId"] = userId
                params["roomId"] = roomId
                source = if (1 == action) {
                    params["roomAdmin"] = adminId
                    manager.post(ApiPaths.SaveKaraokeRoomKickOutUserInfoPath, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2::class.java))
                } else {
                    manager.post(BaseUrls.ROOM_KICK_OUT, params).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2::class.java))
                }
            }

            BanType.BAN_TO_POST, BanType.BAN_TO_MIC -> {
                // Assigning the VipApiClient cast to a NetworkApi variable compiles only because
                // VipApiClient is a NetworkApi.
                val module: NetworkApi = networkModule as VipApiClient
                val url = when (banType) {
                    BanType.BAN_TO_POST -> {
                        // Each ban type picks its Save path to apply and its Del path to lift.
                        // Both are resolved against the cached live host header.
                        if (1 == action) HostManager.getCachedUrl(HostManager.getAppLiveUrlHeader(), "/SaveUserSpeak") else HostManager.getCachedUrl(HostManager.getAppLiveUrlHeader(), "/DelUserSpeak")
                    }

                    else -> {
                        if (1 == action) HostManager.getCachedUrl(HostManager.getAppLiveUrlHeader(), "/SaveUserSing") else HostManager.getCachedUrl(HostManager.getAppLiveUrlHeader(), "/DelUserSing")
                    }
                }
                val params = RequestParams()
                params["userId"] = userId
                params["roomId"] = roomId
                // adminId is sent for both applying and lifting. deviceId is added only when
                // applying, and a null deviceId is sent as an empty string.
                params["adminId"] = adminId
                if (1 == action) {
                    params["deviceId"] = module.deviceId ?: ""
                }
                // The post result goes through RequestUtils.applyTransformer with
                // EncryptionMode.AUTO and is decoded as BaseResponse2.
                source = RequestUtils.applyTransformer(BaseResponse2::class.java, EncryptionMode.AUTO, module.networkManager.post(url, params),
                    "mNetworkManager\n        \u2026r(resultEncryptStrategy))") as Observable<BaseResponse2>
            }
        }
        // MessageType, built with the ban type, the action, the user id and the user name, runs on
        // each reply. For NONE the source is empty, so it never runs.
        return source.doOnNext(MessageType(banType, action, userId, userName))
    }

    override fun saveOrder(order: BillingInfo) {
        // Stores the billing record through the score model of the song database.
        databaseModule.database.getScoreModel().insert(order)
    }

    /**
     * Looks up a billing record by its purchase token. The result is null when no record matches.
     */
    override fun findOrder(purchaseToken: String?): BillingInfo? = databaseModule.database.getScoreModel().getByPurchaseToken(purchaseToken)

    /**
     * The order id is looked up as a purchase token through findOrder.
     */
    override fun findByOrderId(orderId: String?): BillingInfo? = findOrder(orderId)

    /**
     * The device id is passed to the store's getByUserId query.
     */
    override fun findByDeviceId(deviceId: String?): List<BillingInfo> = databaseModule.database.getScoreModel().getByUserId(deviceId)

    override fun updatePurchaseStatus(purchaseToken: String?, state: Int) {
        // Sets the stored purchase state for the record with this token.
        databaseModule.database.getScoreModel().updatePurchaseState(purchaseToken, state)
    }

    override fun deleteOrder(purchaseToken: String?) {
        // Removes the billing record with this purchase token.
        databaseModule.database.getScoreModel().deleteByPurchaseToken(purchaseToken)
    }

    override fun updateSongState(songId: String?, state: Int) {
        // Writes the new state for this song id through the pitch model.
        databaseModule.database.getPitchModel().updateSongState(songId, state)
    }

    override fun saveRecentEmoji() {
        // Nothing is saved when the emoji groups are null or empty. Otherwise only the first group
        // is written, unencrypted, as a one-element array, which matches the array type loadEmojis
        // decodes.
        EmojiManager.emojiGroups?.takeIf { it.isNotEmpty() }?.also {
            it.getOrNull(0)?.run {
                cacheObject(CachePaths.INSTANCE.getRecentEmojiFile(), arrayOf(this), false).ignoreElements().subscribeCompletableQuietly()
            }
        }
    }

    override fun loadEmojis(force: Boolean): Completable {
        // When force is false, loading always runs. When force is true, it runs only if the
        // recent-emoji file exists, and otherwise the call completes at once.
        if (!force || FileUtils.fileExists(CachePaths.INSTANCE.getRecentEmojiFile())) {
            // The stream comes from EmojiInfoStreamLoader and is turned into a string, then
            // decoded as Array<EmojiGroup> and passed to EmojiConsumer. EmojiErrorConsumer only
            // observes an error, so the Completable still fails.
            val single = Observable.fromCallable(EmojiInfoStreamLoader(force, this)).map(ValueConverter.STREAM_TO_STRING).cast(String::class.java).compose(MvpTransformerFactory.stringJsonTransformer(Array<EmojiGroup>::class.java))
                .doOnNext(EmojiConsumer(force)).doOnError(EmojiErrorConsumer)
            return single.ignoreElements().subscribeOn(Schedulers.io())
        }

        return Completable.complete()
    }

    override fun startMigration() {
        // The flag is read before touching migrator, so once the files are in scoped storage the migrator is
        // never constructed. It is read again because it may change in between.
        if (AppConfig.scopedStorage) return
        val value = migrator
        if (!AppConfig.scopedStorage) {
            // Locking on the migrator lets only one caller see the job state at a time. A new job
            // starts only when there is none or the last one is no longer active.
            synchronized(value) {
                if (value.migrationJob?.isActive != true) {
                    // launch is called on the migrator itself, so the migration coroutine belongs
                    // to that scope.
                    value.migrationJob = value.launch { ScopedStorageMigrationJob(value).run(this) }
                }
            }
        }
    }

    /**
     * The first call creates the ShareRecordProxy. The returned LiveData comes from its
     * queryRecordInfo.
     */
    override fun addRecord(recordData: RecordData, param: RecordUploadInfo, option: ConfigOption?): LiveData<AddRecordResult> =
        recorderLazy.value.queryRecordInfo(recordData, param, option)

    override fun cancelAddRecord(recordName: String) {
        // Calling this before any addRecord still builds the proxy, which is then asked to cancel
        // the upload.
        recorderLazy.value.cancelUpload(recordName)
    }

    /**
     * Loads the cached AppStartup, falling back to a default instance when it is missing. It then
     * maps it and saves the local profile files on scheduler Schedulers.computation(). The lazy paths are shared
     * so that each is computed only once across these steps.
     */
    override fun loadAppStartup(): Completable {
        val overseasProfile = lazy { CachePaths.configPath("overseas_profile") }
        val scoreWeightProfile = lazy { CachePaths.configPath("score_weight_profile") }
        val extraMap = lazy { ExtraMapProvider(this, overseasProfile) }
        // A missing or unreadable app_startup cache becomes a default AppStartup.
        // LimitSongTypeConsumer sees it before mapping.
        val startup = readCache(CachePaths.configPath("app_startup"), AppStartup::class.java).onErrorReturnItem(AppStartup()).doOnNext(LimitSongTypeConsumer(extraMap))
        val mapped = startup.flatMap(AppStartupMapper(this, overseasProfile, extraMap, scoreWeightProfile) as io.reactivex.functions.Function<AppStartup, Observable<Any>>)
        // SaveLocalFilesAction runs only when the mapped stream completes, so a mapping error
        // skips saving.
        val saved = mapped.doOnComplete(SaveLocalFilesAction(this, overseasProfile, extraMap, scoreWeightProfile))
        return saved.ignoreElements().subscribeOn(Schedulers.computation())
    }

    override fun logout(userId: String?): Completable {
        // The logout runs only when the Completable is subscribed. It uses whatever thread that
        // subscriber uses.
        return Completable.fromAction { KuroAppUtils.logout(userId) }
    }

    /**
     * Each read fetches the DAO from the store's voice model.
     */
    override val dao: YouTubeSongDao get() = databaseModule.database.getVoiceModel()

    override fun queryRecords(userId: String, offset: Int, limit: Int): List<YouTubeImport> {
        // Synchronous store query. It runs on the caller's thread.
        return databaseModule.queryRecords(userId, offset, limit)
    }

    /**
     * Exposes PcImportManager's LiveData directly, so every caller shares one instance.
     */
    override fun getWelriNixLiveData(): LiveData<Any> = PcImportManager.getInstance().welriNixLiveData

    override fun updateUserInfoDb(userId: String?, profile: UserProfileResult?) {
        // The sync runs only for a non-empty id that is the current login, with a non-null profile
        // that reports needSync(). The write happens on an IO coroutine in GlobalScope, so callers
        // do not wait for it.
        if (!userId.isNullOrEmpty() && AccountBindingManager.getInstance().isCurrentLogin(userId) && profile != null && profile.needSync()) {
            GlobalScope.launch(Dispatchers.IO) {
                // The coroutine ends if no stored account exists for this id.
                val user = AccountBindingManager.getInstance().getTalentAccount(userId) ?: return@launch
                // The stored account row (app.model.RecordInfo, as SignInModel fills it): status is the
                // head url, artist the nick name, language the gender, tag the intro, album the level
                // and flags the VIP level (its isValid is the VIP check).
                with(user) {
                    when (profile) {
                        is UserProfileModel -> {
                            status = profile.headUrl
                            artist = profile.nickName
                            language = profile.gender.toString()
                            tag = profile.intro
                            album = profile.level
                            flags = profile.vipLevel
                        }

                        is UserInfoResult -> {
                            // A UserInfoResult without userInfo ends the coroutine before anything
                            // is saved. This branch leaves language and tag as stored.
                            profile.userInfo?.apply {
                                user.status = headUrl
                                user.artist = nickName
                                user.album = level
                                vipLevel?.let { user.flags = it.toInt() }
                            } ?: return@launch
                        }

                        is UserProfile3 -> {
                            // UserProfile3 sets no flags, so the stored VIP level is kept.
                            status = profile.head_url
                            artist = profile.nick_name
                            language = profile.gender
                            tag = profile.intro
                            album = profile.level
                        }

                        else -> return@launch
                    }
                }
                // Reached only by the three handled profile types. The new head url is stored
                // under KEY_USER_ICON_PATH before the account is saved.
                GamePrefs.putString2("KEY_USER_ICON_PATH", user.status)
                AccountBindingManager.getInstance().saveTalentData(user)
            }
        }
    }

    @Throws(InvalidClassException::class)
    override fun updateOutNetConfiguration(trigger: Int): Completable {
        val preferences = PreferenceManager.getDefaultSharedPreferences(HeroApplication.getInstance())
        // The when's subject is String::class, so only the String branch matches. The value is
        // read as a string, with "" when the key is absent.
        val json: Any? = when (String::class) {
            Boolean::class -> preferences.getBoolean("preference_key_protocol_json_001", "" as Boolean)
            Float::class -> preferences.getFloat("preference_key_protocol_json_001", "" as Float)
            Int::class -> preferences.getInt("preference_key_protocol_json_001", "" as Int)
            Long::class -> preferences.getLong("preference_key_protocol_json_001", "" as Long)
            String::class -> preferences.getString("preference_key_protocol_json_001", "")
            else -> throw InvalidClassException(String::class.toString())
        }
        // The preference value is used as the download URL. The file is saved in the files
        // directory under the name outNetConfiguration, which is the file getOutNetConfig reads.
        val single = networkModule.downloadFile(json as String, CachePaths.getFilesDir(), "outNetConfiguration", "outNetConfiguration", null)
        // The download result is mapped by OutNetConfigMapper, then applied by OutNetConfigApplier
        // with the trigger value, on the computation scheduler.
        return single.map(OutNetConfigMapper).flatMapCompletable(OutNetConfigApplier(trigger, this)).subscribeOn(Schedulers.computation())
    }

    override fun getString(resId: Int): String = context.getString(resId)

    override fun getUserChorusList(userId: String?, roomFlag: Int, page: Int, listType: Int, keyWord: String): Observable<SongTagList> {
        var type = 1
        var searchUserId = keyWord
        var chorusId = "0"
        // listType 2002 searches by chorus: type 2, chorusId set to keyWord and searchUserId "0".
        // Any other listType searches by user: type 1, searchUserId set to keyWord and chorusId
        // "0".
        if (listType == 2002) {
            type = 2
            chorusId = keyWord
            searchUserId = "0"
        }
        // Any non-zero roomFlag is sent as isKGRoom 1.
        val isKGRoom = if (roomFlag == 0) 0 else 1
        val params = RequestParams()
        params["userId"] = userId
        params["isKGRoom"] = isKGRoom
        params["page"] = page
        params["type"] = type
        params["searchUserId"] = searchUserId
        params["chorusId"] = chorusId
        // The decoded UserChorusList is mapped by TagIdMapper with listType, then cast to
        // SongTagList.
        return (networkModule as NetworkApi).networkManager.post(ApiPaths.SearchUserChorusListPath, params)
            .compose(MvpTransformerFactory.jsonTransformer(UserChorusList::class.java)).map(TagIdMapper(listType)).cast(SongTagList::class.java)
    }

    /**
     * Subscribes at once and keeps no Disposable. A successful reply is saved through
     * ResultSubscriber, and failures are ignored.
     */
    override fun refreshNotificationSettings(userId: String) {
        (networkModule as VipApiClient).getUserPushSet(userId).subscribeOn(Schedulers.computation()).subscribe(ResultSubscriber())
    }

    override suspend fun getAlbumDetail(type: Int, userId: String?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).getAlbumDetail(type, userId)
    }

    override fun googlePayGrowthFundValidate(userId: String?, productId: String?, token: String?): Observable<GrowthFundValidate> {
        return (networkModule as VipApiClient).googlePayGrowthFundValidate(userId, productId, token)
    }

    override suspend fun getSimpleAlbumList(userId: String?, page: Int): Flow<SimpleAlbumListResult> {
        return (networkModule as VipApiClient).getSimpleAlbumList(userId, page)
    }

    override fun getGrowthJourneyFund(): Observable<GrowthJourneyFund> {
        return (networkModule as VipApiClient).getGrowthJourneyFund()
    }

    override suspend fun getAlbumTips(userId: String?): Flow<AlbumTips> {
        return (networkModule as VipApiClient).getAlbumTips(userId)
    }

    override fun applyAdministrator(roomId: Int, type: Int, action: Int): Observable<ApplyAdministratorResult> {
        // The action is forwarded as getApplyAdministrators with the same room, type and action.
        return (networkModule as VipApiClient).getApplyAdministrators(roomId, type, action)
    }

    override fun bindEmail(email: String?, code: String?): Flow<BaseResponse> {
        return (networkModule as VipApiClient).bindEmail(email, code)
    }

    override fun updateUserFlag(userId: String?, flag: Int): Observable<BaseResponse> {
        return (networkModule as VipApiClient).updateUserFlag(userId, flag)
    }

    override fun getVipRenewReward(): Observable<UserVipRenewReward> {
        return (networkModule as VipApiClient).getUserVipRenewRewardList()
    }

    override fun agreeAddAdministrator(roomId: Int, userId: String?): Observable<MessageResponse> {
        return (networkModule as VipApiClient).agreeAddAdministrator(roomId, userId)
    }

    override suspend fun createAlbum(userId: String?, name: String?): Flow<CreateAlbumResult> {
        return (networkModule as VipApiClient).createAlbum(userId, name)
    }

    override suspend fun getAlbumList(userId: String?, page: Int, size: Int, refresh: Boolean, ids: Array<String>?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).getAlbumList(userId, page, size, refresh, ids)
    }

    override fun getUserProfile(userId: String?): Observable<UserProfile> {
        return (networkModule as VipApiClient).getUserProfile(userId)
    }

    override fun receiveGuideTaskReward(userId: String?, taskId: Int, taskKey: String?, type: Int): Observable<GuideTaskReward> {
        // Claiming a reward is forwarded as finishGuideTask with all four arguments.
        return (networkModule as VipApiClient).finishGuideTask(userId, taskId, taskKey, type)
    }

    /**
     * Subclasses must implement this. updateOutNetConfiguration calls networkModule.downloadFile
     * directly, not this method.
     */
    abstract override fun downloadFile(url: String?, dirPath: String?, fileName: String?, extra: String?, listener: DownloadTask.DownloadListener?): Observable<DownloadResult>

    override fun submitUserAction(userId: String?): Observable<BaseResponse> {
        return (networkModule as VipApiClient).submitUserAction(userId)
    }

    override fun receiveAdReward(userId: String?, adId: String?): Observable<ReceiveAdReward> {
        return (networkModule as VipApiClient).receiveAdReward(userId, adId)
    }

    override fun receiveGrowthJourneyFund(userId: String?, level: Int, orderId: String?): Observable<ReceiveGrowthJourneyFund> {
        return (networkModule as VipApiClient).receiveGrowthJourneyFund(userId, level, orderId)
    }

    override suspend fun getPhotoDetail(photoId: String?): Flow<PhotoDetailResult> {
        return (networkModule as VipApiClient).getPhotoDetail(photoId)
    }

    override suspend fun getPhotoList(userId: String?, page: Int, refresh: Boolean, ids: Array<String>?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).getPhotoList(userId, page, refresh, ids)
    }

    override suspend fun updatePhotoAlbum(albumId: String?, name: String?): Flow<BaseResponse> {
        return (networkModule as VipApiClient).updatePhotoAlbum(albumId, name)
    }

    override fun verifyAddBgm(param: VerifyAddBgmParam?): Observable<VerifyAddBGMResult?>? {
        return (networkModule as VipApiClient).verifyAddBgm(param)
    }

    override fun getEmailBindStatus(userId: String?): Flow<EmailBindStatus> {
        return (networkModule as VipApiClient).getEmailBindStatus(userId)
    }

    override suspend fun getYouTubeSongListDetail(userId: String?, page: Int, listId: String?, size: Int, keyWord: String?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).getYouTubeSongListDetail(userId, page, listId, size, keyWord)
    }

    override fun submitReport(userId: String?, type: Int, targetId: String?, reason: String?, source: Int, content: String?, extra: String?): Observable<BaseResponse> {
        // Unlike its neighbours, this forwards through NetworkApi, not VipApiClient.
        return (networkModule as NetworkApi).submitReport(userId, type, targetId, reason, source, content, extra)
    }

    override suspend fun getSelroVex(userId: String?, bookId: String?, page: Int): Flow<SelroVexResult> {
        return (networkModule as VipApiClient).getSelroVex(userId, bookId, page)
    }

    override fun getProfiles(type: Int, userId: String?): Observable<ProfileResult> {
        return (networkModule as VipApiClient).getProfiles(type, userId)
    }

    override suspend fun deleteAlbum(userId: String?, albumId: String?, token: String?): Flow<UserDeleteAlbum> {
        return (networkModule as VipApiClient).deleteAlbum(userId, albumId, token)
    }

    override suspend fun deletePhotos(userId: String?, albumId: Int, ids: Array<String>?): Flow<BaseResponse> {
        return (networkModule as VipApiClient).deletePhotos(userId, albumId, ids)
    }

    override fun getSystemMessages(page: Int, userId: String?): Observable<MessageResponse> {
        return (networkModule as VipApiClient).getSystemMessages(page, userId)
    }

    override fun updateSetting(userId: String?, type: Int, value: Int): Observable<BaseResponse> {
        return (networkModule as VipApiClient).updateSetting(userId, type, value)
    }

    override suspend fun getMoreAlbums(userId: String?, albumId: String?, page: Int): Flow<MoreAlbumResult> {
        return (networkModule as VipApiClient).getMoreAlbums(userId, albumId, page)
    }

    override suspend fun addAlbumPhoto(userId: String?, albumId: Int?, url: String?, description: String?, type: Int): Flow<BaseResponse> {
        return (networkModule as VipApiClient).addAlbumPhoto(userId, albumId, url, description, type)
    }

    override suspend fun <R, DAO> runInTransaction(dao: DAO, block: suspend (DAO) -> R): R {
        // The transaction is run by the song store. The block receives the given dao.
        return databaseModule.runInTransaction(dao, block)
    }

    override fun updateUserField(userId: String?, value: String?): Observable<BaseResponse> {
        return (networkModule as VipApiClient).updateUserField(userId, value)
    }

    override suspend fun getComments(photoId: String?, page: Int, size: Int, type: Int): CommentPage {
        // Suspends and returns the page itself rather than a Flow.
        return (networkModule as VipApiClient).getComments(photoId, page, size, type)
    }

    override suspend fun pinPhoto(photoId: String?, content: CharSequence?): Flow<PhotoPinResult> {
        return (networkModule as VipApiClient).pinPhoto(photoId, content)
    }

    override suspend fun getPhotos(albumId: String?, page: Int): Flow<PhotoListResult> {
        // Calls the two-argument getPhotoList with the album id, not the four-argument form used
        // by getPhotoList above.
        return (networkModule as VipApiClient).getPhotoList(albumId, page)
    }

    override fun updateUserProfile(type: Int, userId: String?, profile: UserProfile?): Observable<UserProfile> {
        return (networkModule as VipApiClient).updateUserProfile(type, userId, profile)
    }

    override fun getInviteInfo(roomId: Int, userId: String?, type: Int): Observable<InviteInfo> {
        // Forwarded as getInviteList with the same room, user and type.
        return (networkModule as VipApiClient).getInviteList(roomId, userId, type)
    }

    override suspend fun getAlbumsByType(userId: String?, type: Int): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).getAlbumsByType(userId, type)
    }

    override suspend fun movePhotos(albumId: String?, refresh: Boolean, ids: Array<String>?): Flow<CreateAlbumResult> {
        return (networkModule as VipApiClient).movePhotos(albumId, refresh, ids)
    }

    override suspend fun insertItem(item: YouTubeImport) {
        // Suspending insert into the song store.
        databaseModule.insertItem(item)
    }

    override suspend fun searchAlbums(userId: String?, page: Int, keyWord: String?, size: Int, type: String?, extra: String?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).searchAlbums(userId, page, keyWord, size, type, extra)
    }

    override fun getUserAccountInfo(userId: String?, account: String?, token: String?, type: Int): Flow<UserAccountInfo> {
        return (networkModule as VipApiClient).getUserAccountInfo(userId, account, token, type)
    }

    override fun sendEmailCode(email: String): Flow<BaseResponse2> {
        return (networkModule as VipApiClient).sendEmailCode(email)
    }

    override suspend fun addAlbum(userId: String?): Flow<AddAlbumResult> {
        return (networkModule as VipApiClient).addAlbum(userId)
    }

    override suspend fun renameAlbum(albumId: String?, type: Int, name: CharSequence?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).renameAlbum(albumId, type, name)
    }

    override suspend fun getAlbumInfo(userId: String?, albumId: String?): Flow<AlbumResponse> {
        return (networkModule as VipApiClient).getAlbumInfo(userId, albumId)
    }

    override fun getRecommendUsers(userId: String?): Observable<RecommendUserList> {
        return (networkModule as VipApiClient).getRecommendUsers(userId)
    }

    override fun getAdminList(banType: BanType, roomId: Int, userId: String?, page: Int, size: Int): Observable<AdminListInfo> {
        return (networkModule as VipApiClient).getAdminList(banType, roomId, userId, page, size)
    }

    override suspend fun insertItems(vararg items: YouTubeImport) {
        // The items are spread into the store's vararg insert.
        databaseModule.insertItems(*items)
    }

    override suspend fun likePhoto(type: Int, photoId: String?, action: Int): Flow<BaseResponse> {
        return (networkModule as VipApiClient).likePhoto(type, photoId, action)
    }

    override fun verifyPurchase(userId: String, productId: String, token: String): Observable<PurchaseResult> {
        return (networkModule as VipApiClient).verifyPurchase(userId, productId, token)
    }

    override fun searchUser(userId: String?, keyWord: String?): Observable<UserProfile> {
        return (networkModule as VipApiClient).searchUser(userId, keyWord)
    }

    /**
     * Observer for a single whose only job is to persist NotificationSettings on success. An error
     * or completion does nothing, and so does a non-NotificationSettings value, which would throw
     * ClassCastException on the cast in onNext.
     */
    private class ResultSubscriber : Observer<Any> {
        override fun onNext(t: Any) {
            KuroAppUtils.saveNotificationSettings(t as NotificationSettings)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {}

        /**
         * The Disposable is not kept, so a request started through refreshNotificationSettings
         * cannot be cancelled from here.
         */
        override fun onSubscribe(d: Disposable) {}
    }
}
