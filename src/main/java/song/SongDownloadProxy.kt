/*
 * Coordinates song downloads and cleanup on top of AppRepository. When enableReceiver is true,
 * construction registers a download broadcast receiver with the application, and
 * recordDownloadTask keeps each task's song under its tag in recordStore. The receiver itself is
 * handed this proxy. fetchSongDetail chains RxJava steps that validate a song version, load its
 * item and map the download result, while dispatchDownloadResult turns result codes into messages
 * on a SongDetailView. A proxy built with the receiver enabled needs unregisterDownloadReceiver
 * called once it is done, since registration happens in init.
 */
package song

import android.content.IntentFilter
import app.audio3.AppConfig
import app.audio3.SongFileUtils
import app.audio3.Utils
import app.chorus.KSongInfo
import app.chorus.Pair2
import app.chorus.SongVersion
import app.download.RecordManager
import app.karaoke.accompaniment.BackgroundAccompanimentManager
import app.karaoke.youtube.PlayerStateBinder
import app.karaoke.youtube3.ActionDispatcher
import app.zalsatra.VerifyChooseNormalSong
import broadcast.SongBroadcast
import com.daldatia.base.ApiException
import com.daldatia.base.AppRepository
import com.daldatia.base.MvpTransformerFactory
import com.daldatia.network.DownloadTask
import com.daldatia.page.selrovex.songlist.SongListInterface
import com.google.gson.reflect.TypeToken
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function as RxFunction

class SongDownloadProxy @JvmOverloads constructor(
    @JvmField val repository: AppRepository,
    private val enableReceiver: Boolean = true
) {

    val recordStore by lazy { mutableMapOf<String, SongVersion>() }
    /**
     * Lazy, so the receiver object is created only when init registers it or
     * unregisterDownloadReceiver first touches it.
     */
    private val downloadReceiver by lazy { DownloadTaskReceiver(this) }

    /**
     * Registering with the application context keeps this proxy referenced by the application
     * until unregisterDownloadReceiver runs.
     */
    init {
        if (enableReceiver) {
            HeroApplication.getInstance().registerReceiver(
                downloadReceiver,
                IntentFilter("intent_filter_download_receiver")
            )
        }
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException if the receiver is not
     * registered, so this must run once per registration.
     */
    fun unregisterDownloadReceiver() {
        if (enableReceiver) {
            HeroApplication.getInstance().unregisterReceiver(downloadReceiver)
        }
    }

    /*
     * 下载处理
     */

    fun recordDownloadTask(song: SongVersion, task: DownloadTask) {
        // The song is stored under the task's tag before the task is handed to the repository, so
        // it is already in recordStore when results for that tag arrive.
        if (enableReceiver) {
            recordStore[task.tag] = song
        }
        repository.addDownloadTask(task)
    }

    fun cancelDownload(song: SongVersion) {
        // The keys are produced lazily while forEach runs: the key-10 cache, then every part key,
        // then the key-40 cache, each cancelled in that order.
        val filesKey = sequence {
            yield(SongFileUtils.getCacheKey10(song))
            yieldAll(SongFileUtils.getPartCacheKeys(song))
            yield(SongFileUtils.getCacheKey40(song))
        }
        filesKey.forEach {
            repository.cancelDownload(it)
        }
    }

    fun reportPlayEvent(songInfo: KSongInfo): Observable<KSongInfo> {
        // Type 1 marks network or local recordings (RECORD_NET, RECORD_LOCAL); every other player
        // type sends 0.
        val type = if (songInfo.playerInfo != SongType.RECORD_NET && songInfo.playerInfo != SongType.RECORD_LOCAL) 0 else 1
        // A missing songId is sent as "-1" and a missing title as "0".
        val body = VerifyChooseNormalSong(
            getDeviceKey(), type, SongFileUtils.getSongSourceType(songInfo),
            songInfo.songId ?: "-1", songInfo.title ?: "0"
        )
        return repository.verifyChooseSong(body)
            .map<Any>(ActionDispatcher(songInfo, 2)) as Observable<KSongInfo>
    }

    /**
     * Runs fetchSongDetail with all defaults: no broadcast config, no play-config check, no
     * fallback map and result code -1.
     */
    fun loadSong(
        sessionId: Int,
        version: SongVersion
    ): Observable<KSongInfo> {
        return fetchSongDetail(sessionId, version)
    }

    /**
     * Returns false and touches nothing for player types outside the two listed groups.
     * Network-sourced types reset or delete their record and also leave background accompaniment
     * and broadcast the id with 0. Local types delete the record, and delete the files only when
     * isFacilities is true.
     */
    fun prepareSong(
        song: SongVersion,
        isFacilities: Boolean
    ): Boolean {
        val id = song.id
        when (song.playerInfo) {
            SongType.RECORD_NET, SongType.CHORUS, SongType.USER_ACCOMPANIMENT,
            SongType.SYSTEM, SongType.YOUTUBE -> {
                // RECORD_NET always counts as missing; CHORUS and USER_ACCOMPANIMENT look the
                // title up as a remote id; SYSTEM and YOUTUBE look up songId as a local id.
                val exist = when (song.playerInfo) {
                    SongType.RECORD_NET -> false
                    SongType.CHORUS, SongType.USER_ACCOMPANIMENT ->
                        RecordManager.getInstance().hasRecordByRemoteId(song.title)
                    else -> RecordManager.getInstance().hasRecordByLocalId(song.songId)
                }
                if (!exist) {
                    repository.deleteRecord(id)
                    SongFileUtils.deleteSongFiles(song, true, true, true, true)
                } else {
                    // A record that exists is kept and only its status is reset with -1, -1,
                    // keeping its channel type.
                    repository.updateStatus(id, -1, -1, song.songChannelType)
                }
                BackgroundAccompanimentManager.removeSong(song.toRecord())
                SongBroadcast.send(HeroApplication.getInstance(), id, 0)
            }
            SongType.LOCAL_SD, SongType.LOCAL_PC, SongType.RECORD_LOCAL -> {
                repository.deleteRecord(id)
                if (isFacilities) {
                    SongFileUtils.deleteSongFiles(song, true, true, true, true)
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /*
     * 歌曲加载及歌曲详情加载
     */
    fun fetchSongDetail(
        sessionId: Int,
        version: SongVersion,
        fetchBroadcastConfig: Boolean = false,
        checkPlayConfig: Boolean = false,
        fallbackDownloadMap: Array<KSongInfo>? = null,
        fallbackDownloadResultCode: Int = -1
    ): Observable<KSongInfo> {
        // Only when both songId and title are empty does the chain start with ApiException 300;
        // otherwise the version is mapped through PlayerStateBinder first.
        val upstream: Observable<Any> = if (Utils.isEmptyString(version.songId)
            && Utils.isEmptyString(version.title)
        ) {
            Observable.error(ApiException(300, "invalid songId and recordId!"))
        } else {
            Observable.just<Any>(version).map(PlayerStateBinder(this))
        }
        // The steps run in order: SongItemFlow, then DownloadResultMapper. doOnError only runs
        // SongErrorHandler as a side effect, and the error still reaches the subscriber.
        return upstream
            .flatMap(SongItemFlow(this, fetchBroadcastConfig, sessionId, fallbackDownloadResultCode) as RxFunction<Any, ObservableSource<Any>>)
            .flatMap(
                DownloadResultMapper(
                    fallbackDownloadMap, fallbackDownloadResultCode, this,
                    checkPlayConfig, sessionId
                ) as RxFunction<Any, ObservableSource<Any>>
            )
            .doOnError(SongErrorHandler(sessionId, version, fallbackDownloadResultCode)) as Observable<KSongInfo>
    }

    /**
     * For a non-YouTube song with songSize 10, lrcSize -1 and lrcSettingSize 0, flags 2 and 64 are
     * added but not 1.
     */
    fun getSongFlags(songInfo: KSongInfo): Int {
        var flags = 0
        // The parts DownloadTaskBuilder fetches: 2 the song's mp3, 1 its lyrics, 64 its lyric
        // settings, each when the song has it (a negative size means none, as calcCompletePercent
        // reads them). A YouTube song has an mp3 only as its backup copy.
        if (songInfo.songSize >= 0 && (SongType.YOUTUBE != songInfo.playerInfo || songInfo.isBackupSong)) {
            flags = Utils.orFlags(flags, 2)
        }
        if (songInfo.lrcSize >= 0) {
            flags = Utils.orFlags(flags, 1)
        }
        if (songInfo.lrcSettingSize >= 0) {
            flags = Utils.orFlags(flags, 64)
        }
        return flags
    }

    /**
     * Sent as the first field of the body that reportPlayEvent builds.
     */
    fun getDeviceKey(): String {
        return AppConfig.getDeviceId()
    }

    companion object {

        @JvmStatic
        fun createSongListPresenter(
            id: Int,
            song: SongVersion?,
            view: SongDetailView
        ) = SongListInterface.SongListPresenter.ActionCallback(id, song, view)

        /**
         * Gives the title only for RECORD_NET songs; any other type, or a null title, yields "0".
         */
        fun getNetRecordId(song: SongVersion): String {
            return when (song.playerInfo) {
                SongType.RECORD_NET -> song.title
                else -> null
            } ?: "0"
        }

        /**
         * The mirror of getNetRecordId: it gives the title for every type except RECORD_NET, and
         * yields "0" for RECORD_NET or a null title.
         */
        fun getLocalRecordId(song: SongVersion): String {
            return when (song.playerInfo) {
                SongType.RECORD_NET -> null
                else -> song.title
            } ?: "0"
        }

        @JvmStatic
        fun dispatchDownloadResult(
            songDetailView: SongDetailView,
            downloadResult: Int,
            reason: String?
        ) {
            val resultMessage = ApiException.ERROR_MESSAGES.orFallback(reason, false)
            when (downloadResult) {
                1024 -> {
                    if ("1" == resultMessage) {
                        val text = HeroApplication.getInstance().getString(R.string.song_del)
                        songDetailView.showErrorMessage(downloadResult, text)
                    } else if ("3" == resultMessage) {
                        val text: String = HeroApplication.getInstance().getString(R.string.down_copyright_fail)
                        songDetailView.showErrorMessage(downloadResult, text)
                    } else {
                        val text = HeroApplication.getInstance().getString(R.string.song_down_fail)
                        songDetailView.showErrorMessage(downloadResult, text)
                    }
                }
                1025 -> {
                    // A reason that is not JSON of this shape makes Gson throw before
                    // showSongTitle runs.
                    val type = object : TypeToken<Pair2<String, String>>() {}.type
                    val result = MvpTransformerFactory.getGson().fromJson<Pair2<String, String>>(
                        resultMessage, type
                    )
                    songDetailView.showSongTitle(result.mObj1, result.mObj2)
                }
                else -> {
                    val message = ApiException.messageFor(downloadResult, resultMessage, HeroApplication.getInstance().resources)
                    songDetailView.showErrorMessage(downloadResult, message)
                }
            }
        }

    }
}
