/*
 * Holds one song's lyric lines, segment tags and a selected line range for a chorus clip, and its
 * companion `Manager` loads and publishes these clips. `download` posts `Loading`, fetches song
 * detail into the shared one-slot `pendingSongInfo` array and, when the result has flag 65, hands
 * it to `parseSongInfo`. `parseSongInfo` builds a fully populated clip and posts it as `Loaded`.
 * Download broadcasts for the song in `pendingSongInfo` can also trigger parsing, progress updates
 * or an error. Every update goes through `liveData` as a new `SongClip` instance.
 */
package com.daldatia.page.kuro.prepare2.content.songclip

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import adapter.BroadcastCallback
import com.daldatia.ScoreEngine.LyricLine
import com.daldatia.base.BasePresenter2
import com.daldatia.network.AppUtils
import com.daldatia.network.DownloadTask
import com.daldatia.page.kuro.karaoke.common.LyricSettingInfo
import com.daldatia.page.kuro.karaoke.common.widget.LyricWidget
import com.daldatia.page.selrovex.songlist.SongListProxy
import com.lorvevo.app.kge.context.HeroApplication
import kotlinx.coroutines.launch
import app.lyric.LyricSegment
import app.chorus.KSongInfo
import app.chorus.SongVersion
import app.lyric.LyricLoader
import song.SongDownloadProxy
import song.SongOrigin
import app.audio3.Logger2
import app.audio3.SongFileUtils
import app.audio3.Utils

/**
 * 可导唱的副歌片段数据。
 *
 * 来源于 [KSongInfo]，所以有歌词文件、片段 Tag、片段时间范围。
 */
class SongClip {
    /**
     * Left uninitialized in clips made by `setState`, so only `Loaded` clips may read it.
     */
    lateinit var lyricText: String
    @JvmField
    var lrcType: Int = 0
    @JvmField
    var isYoutube = false
    @JvmField
    var lyrics: List<LyricLine> = emptyList()
    @JvmField
    var segments: List<LyricSegment> = emptyList()
    /**
     * Index of the first lyric line in the clip; -1 means no range is set.
     */
    @JvmField
    var rangeStart: Int = -1
    /**
     * Exclusive end line index: `getRangeEndTime` reads line `rangeEnd - 1`, and `setRange` allows
     * it to equal `lyrics.size`.
     */
    @JvmField
    var rangeEnd: Int = -1
    @JvmField
    var state: LoadState = LoadState.Loading

    /**
     * 范围内是否有副歌片段。
     */
    fun hasChorusInRange(): Boolean {
        if (!hasSegments()) return false
        val chorusList = segments.filter { LyricSegment.SegmentType.Chorus == it.sectionType }
        if (chorusList.isNotEmpty()) {
            for (segment in chorusList) {
                if (segment.line >= rangeStart && getSegmentEndTime(segment) <= rangeEnd) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns a line index, not a time: the next segment's start line, or `lyrics.size` for the
     * last segment. It returns 0 when the segment is not in `segments`; the lookup goes through
     * `indexOf`, which uses equality.
     */
    fun getSegmentEndTime(segment: LyricSegment): Int {
        val index = segments.indexOf(segment)
        if (-1 == index) return 0
        val next = segments.getOrNull(index + 1)
        return next?.line ?: lyrics.size
    }

    /**
     * Falls back to the song's end when `rangeEnd` is 0 or beyond the last line.
     */
    fun getRangeEndTime(): Int = lyrics.getOrNull(rangeEnd - 1)?.mEndTime ?: getSongEndTime()

    fun hasSegments() = segments.isNotEmpty()
    fun getSongEndTime() = lyrics.lastOrNull()?.mEndTime ?: 0

    fun getRangeStartTime() = lyrics.getOrNull(rangeStart)?.mStartTime ?: 0

    enum class LoadState {
        Loading,
        ErrorNoNetwork,
        ErrorDownloading,
        Loaded
    }

    fun isLoaded() = state == LoadState.Loaded

    /**
     * Keeps 0 <= rangeStart <= rangeEnd <= lyrics.size. For example, with 20 lines, `setRange(-3,
     * 50)` gives 0..20 and `setRange(15, 5)` gives 15..15.
     */
    fun setRange(start: Int, end: Int) {
        this.rangeStart = Utils.clampInt(start, 0, lyrics.size)
        this.rangeEnd = Utils.clampInt(end, rangeStart, this.lyrics.size)
    }

    companion object Manager : BasePresenter2(), BroadcastCallback {
        val repository: SongDownloadProxy by lazy {
            SongDownloadProxy(getRepository(), false)
        }
        val liveData: MutableLiveData<SongClip> by lazy { MutableLiveData<SongClip>() }

        /**
         * The same one-element array is passed to `fetchSongDetail` and later read by
         * `onBroadcast` through `currentSongInfo`.
         */
        var pendingSongInfo: Array<KSongInfo?>? = null
        val currentSongInfo get() = pendingSongInfo?.first()

        /**
         * Stops download broadcasts once the presenter is detached.
         */
        override fun onDetachedCleanup() {
            repository.unregisterDownloadReceiver()
        }

        fun download(songVersion: SongVersion) {
            launch {
                try {
                    setState(LoadState.Loading)
                    // Without network it posts the error and returns before `pendingSongInfo` is
                    // replaced.
                    if (!AppUtils.isNetworkAvailable(HeroApplication.getInstance())) {
                        setState(LoadState.ErrorNoNetwork)
                        return@launch
                    }
                    pendingSongInfo = arrayOf<KSongInfo?>(null)
                    val songInfoResult =
                        repository.fetchSongDetail(0, songVersion, false, false, pendingSongInfo as Array<KSongInfo>?, 65).toFuture()
                    // `Future.get` blocks this coroutine until the detail arrives or fails.
                    val songInfo: KSongInfo = songInfoResult.get() as KSongInfo
                    // Without flag 65 nothing more is posted here, so observers keep `Loading`;
                    // the status 4 case in `onBroadcast` can parse the song later.
                    if (songInfo.matchesFlag(65)) {
                        parseSongInfo(songInfo)
                    }
                } catch (e: Exception) {
                    // Any failure, including a failed `get`, cancels the download for this version
                    // and posts `ErrorDownloading`.
                    repository.cancelDownload(songVersion)
                    setState(LoadState.ErrorDownloading)
                }
            }
        }

        /**
         * Posts a blank clip carrying only the state, so observers get no lyrics or range with
         * error or loading states.
         */
        fun setState(state: LoadState) {
            val song = SongClip()
            song.state = state
            liveData.postValue(song)
        }

        fun LyricSegment.isChorus() =
            LyricSegment.SegmentType.Chorus == sectionType

        /**
         * Returns without posting anything when the info or its first lyric path is missing, so
         * the last posted state remains.
         */
        fun parseSongInfo(songInfo: KSongInfo?) {
            if (null == songInfo) return
            var lrc: String = songInfo.lrcAbsolutePaths.getOrNull(0) ?: return
            val song = SongClip()
            var lrcType: Int = songInfo.duration
            var path = SongFileUtils.getSongFilePath(songInfo)
            var segments: List<LyricSegment> = songInfo.songStructureList
                .map { structure ->
                    val type =
                        structure.type.toString() + structure.name.filter { char -> char.isDigit() }
                    // Structure lines are shifted back by two here without clamping, unlike the
                    // tag fallback below.
                    LyricSegment(type, structure.line - 2)
                }
            song.lyricText = lrc
            song.lrcType = lrcType
            song.isYoutube = SongOrigin.YOUTUBE.type == SongFileUtils.getSongSourceType(songInfo)
            song.segments = segments

            var lrcOffset: Int = songInfo.youTubeLrcOffsetMillis
            // These locals stay 0; they only feed the log and the start argument of
            // `getLyricLines`.
            var rangeStart: Int = 0
            var rangeEnd: Int = 0
            // Header skipping starts on only when flag bit 2 is absent, then is narrowed by lyric
            // type below.
            var ignoreHeader: Boolean = !Utils.hasFlags(songInfo.flag, 2)
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug(
                    "LyricParser", """
                    parse------------------------------
                    lrcType: $lrcType
                    lrcOffset: $lrcOffset
                    ignoreHeader: $ignoreHeader
                    rangeStart: $rangeStart
                    rangeEnd: $rangeEnd
                    lrc1: $lrc
                    lrc2: ${null as String?}
                    """.trimIndent()
                )
            }

            // Only these lyric types have a header that can be skipped
            if (ignoreHeader) {
                ignoreHeader = 0 == lrcType || 1 == lrcType || 6 == lrcType
            }

            val lyricSource = LyricLoader.load(lrc, lrcType)
            var slicedLyrics = lyricSource?.getLyricLines(
                lrcOffset, ignoreHeader, maxOf(0, rangeStart), 0
            )
            song.lyrics = slicedLyrics ?: emptyList()
            // Falls back to the tags found in the lyric file when the song info has no structure
            // list. With the header skipped, each tag moves back two lines, clamped at 0.
            if (song.segments.isEmpty()) {
                segments = lyricSource?.lyricTags ?: emptyList()
                if (ignoreHeader) {
                    // `map` returns the same segment objects after changing `line` in place, so
                    // the tag objects held by `lyricSource` change too.
                    segments = segments.map { seg ->
                        seg.line -= 2
                        if (seg.line < 0) seg.line = 0
                        return@map seg
                    }
                }
                song.segments = segments
            }

            val settingInfo = LyricSettingInfo.loadFromPath(path)
            if (settingInfo != null) {
                // The setting is applied to the very list held by `song.lyrics`.
                slicedLyrics = song.lyrics
                val builder = LyricWidget.Builder(HeroApplication.getInstance())
                builder.mode = LyricWidget.Mode.Image
                settingInfo.applySetting(slicedLyrics, 0, true, null, builder)
            }

            song.rangeStart = songInfo.lrcLineStart
            song.rangeEnd = songInfo.lrcLineEnd
            // A missing or empty/reversed range from the song info is treated as no range at all.
            if (-1 == song.rangeStart || -1 == song.rangeEnd || song.rangeStart >= song.rangeEnd) {
                song.rangeStart = -1
                song.rangeEnd = -1
            }
            // No valid range given: use the first run of chorus segments, or else the first 30 seconds
            if (song.rangeStart == -1 && song.rangeEnd == -1) {
                val index = song.segments.indexOfFirst { segment -> segment.isChorus() }
                if (-1 != index) {
                    var end = index + 1
                    while (end < song.lyrics.size) {
                        if (song.segments.getOrNull(end)?.let { segment -> segment.isChorus() } == true) {
                            ++end
                        } else {
                            break
                        }
                    }
                    song.rangeStart = song.segments.getOrNull(index)?.line ?: 0
                    song.rangeEnd = song.segments.getOrNull(end)?.line ?: song.lyrics.size
                } else {
                    song.rangeStart = 0
                    val index2 =
                        song.lyrics.indexOfFirst { it.mEndTime - song.getRangeStartTime() > 30000 }
                    song.rangeEnd = if (-1 == index2) song.lyrics.size else index2 + 1
                }
            }

            // The state is set only after all fields and the range are filled, so a posted
            // `Loaded` clip is complete.
            song.state = LoadState.Loaded
            liveData.postValue(song)
        }

        override fun onBroadcast(context: Context, intent: Intent?) {
            // Task tags are split on "#"; the first part must equal the current song's id, and the
            // second part is passed on with progress updates.
            val task = intent?.getParcelableExtra<Parcelable>("intent_key_download_task")
            if (task is DownloadTask) {
                if (currentSongInfo == null) return
                val tag = task.tag
                val parts = tag.split(Regex("#")).toTypedArray()
                if (parts.size > 1 && parts[0] == currentSongInfo?.id) {
                    when (task.status) {
                        // Status 3 forwards progress, 4 parses the finished song if it has flag
                        // 65, and 5 or 6 posts a download error; other statuses are ignored.
                        3 -> {
                            SongListProxy.companion.applyDownloadProgress(currentSongInfo, task, parts[1])
                        }
                        4 -> {
                            if (currentSongInfo?.matchesFlag(65) == true) {
                                parseSongInfo(currentSongInfo)
                            }
                        }
                        5, 6 -> {
                            setState(LoadState.ErrorDownloading)
                        }
                    }
                }
            }
        }
    }
}
