/*
 * Keeps a queue of background songs for a live room and streams the current song's audio into the
 * audio engine's buffers. The queue, the current song id and the saved position live in one
 * BackgroundAccompaniment held by the object; save writes it to a per-device cache file and
 * preload reads it back. play picks a song, marks it playing and starts a prepare coroutine;
 * onBuffer then reads the opened file channel until the file ends and moves on through play. Each
 * queue change posts a PlayAction event, and observe turns these events into adapter notifications
 * and list-size callbacks.
 */
package app.karaoke.accompaniment

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.audio2.AudioCallbacks
import app.audio3.LazyLiveData
import app.audio3.Logger2
import app.audio3.subscribeCompletableQuietly
import app.chorus.OverseasManager
import app.chorus.SongVersion
import app.data.SongInfo
import app.dialog3.IosAlertBuilder
import app.live.room3.LiveRoomFacade
import com.daldatia.base.BasePresenter2
import com.daldatia.base.CachePaths
import com.daldatia.base.DownloadFilter
import com.daldatia.base.SongListMapper
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import com.lorvevo.app.kge.R
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.function.BiConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import song.SongType

object BackgroundAccompanimentManager : BasePresenter2(), AudioCallbacks.BufferListener {

    enum class PlayAction {
        Unknown,
        Refresh,
        Add,
        Move,
        Remove,
        Play
    }

    /**
     * Each event pairs an action with its argument: an index for Play and Remove, a from/to Pair
     * for Move, and 0 for Refresh and the initial Unknown.
     */
    val events = LazyLiveData<Pair<PlayAction, Any>>()
    @JvmField
    var loadJob: Job? = null

    // Index of the previously playing song, taken before switching to a new one; the adapter
    // redraws that row when the play event arrives
    var previousPlayIndex = 0
        private set
    @JvmField
    var fileChannel: FileChannel? = null
    @JvmField
    var randomAccessFile: RandomAccessFile? = null
    @JvmField
    var callback: OffsetChangeListener? = null
    @JvmField
    var accompaniment: BackgroundAccompaniment? = null
    var isPlaying = false
        private set

    /**
     * Fills the engine's buffer straight from the channel while playing. When paused, or with no
     * file open, the buffer is left untouched.
     */
    override fun onBuffer(buffer: ByteBuffer) {
        val channel = fileChannel
        if (channel != null && isPlaying) {
            try {
                channel.read(buffer)
                // At end of file, a one-song queue loops in place. Otherwise the channel is
                // dropped, so the play call below loads the next song instead of treating the call
                // as a pause toggle. Example: with 3 songs and playIndex 2, play(3) is out of
                // range and wraps to 0.
                if (channel.size() <= channel.position()) {
                    if (Logger2.isLoggingEnabled()) Logger2.logDebug(className, "fileChannel reach end")
                    if (1 == list.size) {
                        channel.position(44L) //跳过wav文件头
                    } else {
                        fileChannel = null
                        play(playIndex + 1)
                    }
                }
            } catch (e: Exception) {
                Logger2.logErrorWithThrowable(className, "fileChannel error", e)
            }
        }
    }

    /**
     * Shows a notice when no slots are left; returns true when the list is full.
     */
    fun checkListFull(context: Context): Boolean {
        // Example: 18 queued songs leave remainingSlots at 2. At 20 or more songs it is 0 or
        // below, and the notice shows.
        val isFull = remainingSlots <= 0
        if (isFull) {
            val builder = IosAlertBuilder(context, null)
            builder.setCancelable2(false)
            builder.setTitle(context.getString(R.string.compere_16))
            builder.setMessage(context.getString(R.string.compere_16_1))
            builder.setButtons(context.getString(R.string.app_action_title_auth_info), null)
            builder.show()
        }
        return isFull
    }

    /**
     * With no accompaniment held, each read returns a new empty list, so anything added to that
     * list is not kept.
     */
    val list: MutableList<SongInfo>
        get() = accompaniment?.list ?: ArrayList()

    val remainingSlots: Int
        get() = 20 - list.size

    fun indexOfId(id: String?): Int {
        // Gives the first matching index, or -1 when no song has that id.
        list.forEachIndexed { index, songInfo -> if (songInfo.id == id) return index }
        return -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observe(
        owner: LifecycleOwner,
        adapter: BackgroundAccompanimentAdapter,
        onListChange: (Boolean) -> Unit,
        onListRemain: (Int) -> Unit,
    ) {
        // Seeding Unknown makes the first delivery call adapter.playSong with the current
        // playIndex, so the adapter marks the playing row at once.
        events.liveData.value = Pair(PlayAction.Unknown, 0)
        val onAction: BiConsumer<PlayAction, Any> =
            BiConsumer { action: PlayAction, inx: Any ->
                onListRemain(remainingSlots)
                onListChange(list.isEmpty())
                when (action) {
                    PlayAction.Unknown -> {
                        adapter.playSong(playIndex)
                    }
                    PlayAction.Add -> {
                        // Add carries the added song (SongListProxy), which is already the list's last row.
                        val index = adapter.itemCount - 1
                        adapter.notifyItemInserted(index)
                        adapter.getRecyclerView()?.smoothScrollToPosition(index)
                    }
                    PlayAction.Remove -> {
                        // Remove is posted after the list has already dropped the row, so the
                        // adapter only needs the index.
                        adapter.notifyItemRemoved(inx as Int)
                    }
                    PlayAction.Move -> {
                        inx as Pair<Int, Int>
                        adapter.notifyItemMoved(inx.first, inx.second)
                    }
                    PlayAction.Refresh -> {
                        adapter.notifyDataSetChanged()
                    }
                    PlayAction.Play -> {
                        adapter.playSong(inx as Int)
                    }
                }
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(
                        className, when (action) {
                            PlayAction.Refresh -> "action is refresh"
                            PlayAction.Move -> "action is move $inx"
                            PlayAction.Add -> "action is add"
                            PlayAction.Unknown -> "action is unknown"
                            PlayAction.Remove -> "action is remove"
                            PlayAction.Play -> "action is play"
                        }
                    )
                }
            }
        events.observe(owner, Observer { input: Pair<PlayAction, Any> ->
            onAction.accept(input.first, input.second)
        })
    }

    /**
     * Returns false when no song has this id: the index is -1 and nothing is removed.
     */
    fun removeSong(song: SongInfo): Boolean {
        return removeAt(indexOfId(song.id), song)
    }

    fun removeAt(index: Int, song: SongInfo): Boolean {
        synchronized(this) { return removeSyn(index, song) }
    }

    /**
     * Removes whatever row sits at index, but reports true only if that row has the song's id. An
     * out-of-range index removes nothing and returns false.
     */
    private fun removeSyn(index: Int, song: SongInfo): Boolean {
        val b = list.getOrNull(index)?.id == song.id
        if (index in list.indices) {
            // Taken before removal, because playIndex is derived from playId and reads 0 once the
            // playing song is gone.
            val b1 = isPlaying && index == playIndex
            list.removeAt(index)
            events.liveData.postValue(Pair(PlayAction.Remove, index))
            if (b1) {
                // The playing song is stopped and its channel closed. After 100 ms, play(index)
                // starts the song that moved up into the same slot; if the removed song was last,
                // play wraps to index 0.
                launch(context = IO) {
                    isPlaying = false
                    playId = ""
                    closeChannels()
                    delay(100)
                    play(index)
                }
            }
        }
        return b
    }

    /**
     * Persisted form of the queue: the songs, the id of the current song and the file position
     * recorded by release.
     */
    data class BackgroundAccompaniment constructor(
        val list: MutableList<SongInfo>,
        var playId: String,
        var playPosition: Long,
        private var version: Int,
    )

    /**
     * Returns 1 when the chosen song is a recording the user may not play. Otherwise it returns 0,
     * whether a song starts, pause is toggled or nothing is playable.
     */
    fun play(
        index: Int = playIndex,
        isContinue: Boolean = true,
        isPause: Boolean = true,
    ): Int {
        var index = index
        var errorCode = 0
        /**
         * An out-of-range index, including -1 or one past the end, falls back to the first song.
         */
        if (index !in list.indices) index = 0
        /**
         * With a file already open, asking for the current song again only flips pause (when
         * isPause is set) and posts Play so the row redraws. It never reloads.
         */
        if (fileChannel != null) {
            if (index == playIndex) {
                if (isPause) {
                    isPlaying = !isPlaying
                    events.liveData.postValue(Pair(PlayAction.Play, index))
                }
                return errorCode
            }
        }
        val song: SongInfo = list.getOrNull(index) ?: run {
            stop()
            return errorCode
        }
        // Recorded songs need the management permission; skip ahead to the next other song
        if ((song.playerInfo == SongType.RECORD_NET || song.playerInfo == SongType.RECORD_LOCAL) && !LiveRoomFacade.INSTANCE.hasManagePermission()) {
            errorCode = 1
            if (isContinue) {
                val nextIndex: Int =
                    if (1 < list.size) {
                        // Scans forward in a circle for the first song that is not a recording.
                        // Example: with 4 songs, where index 1 and song 2 are recordings and song
                        // 3 is playable, ti goes to 2, then to 3, and stops there. If the scan
                        // wraps back to index, nothing is playable and the result is -1.
                        var ti = index + 1
                        while (true) {
                            if (list.size <= ti) ti = 0
                            if (ti == index) break
                            val nextSong = list.getOrNull(ti)
                            if (nextSong != null && nextSong.playerInfo != SongType.RECORD_NET && nextSong.playerInfo != SongType.RECORD_LOCAL) break
                            ti++
                        }
                        if (ti == index) -1 else ti
                    } else -1
                if (nextIndex >= 0) {
                    // Playing the found song is handed to a coroutine, so this call returns 1 at
                    // once.
                    launch(block = PlayAccompanimentCoroutine(nextIndex, null) as suspend CoroutineScope.() -> Unit)
                    return errorCode
                }
                stop()
            }
            return errorCode
        }
        previousPlayIndex = indexOfId(playId)
        this.playId = song.id
        isPlaying = true
        /**
         * playIndex already reflects the new playId here, so the event carries the new song's row.
         */
        events.liveData.postValue(Pair(PlayAction.Play, playIndex))
        /**
         * The check and the assignment run under the lock, so two concurrent play calls cannot
         * both start a prepare job. While a job exists, a new song only gets its id and flags set
         * here.
         */
        synchronized(this) {
            if (loadJob == null) {
                loadJob = launch(
                    context = IO,
                    block = PrepareAccompanimentCoroutine(song, null) as suspend CoroutineScope.() -> Unit,
                )
            }
        }
        return 0
    }

    fun stop() {
        // The flags change at once, so onBuffer stops reading; the channels close later on IO.
        isPlaying = false
        playId = ""
        launch(context = IO) {
            closeChannels()
        }
    }

    fun closeChannels() {
        // Each field is cleared before its close, so later calls see null. Each close runs in its
        // own runCatching, so a failure on the channel still lets the file close.
        runCatching {
            fileChannel?.let {
                fileChannel = null
                it.close()
            }
        }
        runCatching {
            randomAccessFile?.let {
                randomAccessFile = null
                it.close()
            }
        }
    }

    fun uninitialize() {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(className, "unInitialize")
        // Clearing the state and closing the channels wait until the queue is written. save skips
        // both when no accompaniment is held.
        save {
            accompaniment = null
            closeChannels()
        }
        // The room's host-mic limit alerts (the table getAlert reads under flag 1024) go with the
        // room.
        OverseasManager.flaggedAlerts.clear()
    }

    val isEmpty: Boolean
        get() = list.isEmpty()

    fun containsSong(song: SongVersion): Boolean {
        synchronized(this) {
            // return@forEach only ends the current lambda call, so every song is still visited.
            // Once contains is set, it stays true.
            var contains = false
            list.forEach {
                if (it.id == song.id) {
                    contains = true
                    return@forEach
                }
            }
            return contains
        }
    }

    val playPosition: Long
        get() = accompaniment?.playPosition ?: 0L

    /**
     * stop and removal set this to blank, which makes playIndex fall back to 0.
     */
    var playId: String
        get() = accompaniment?.playId ?: ""
        set(value) {
            accompaniment?.playId = value
        }

    /**
     * The returned job records the channel position before closing, so a caller that joins it and
     * then saves keeps the resume point. With no channel open, the position becomes 0.
     */
    fun release(): Job {
        val launch = launch(context = IO) {
            (fileChannel?.position() ?: 0L).let {
                accompaniment?.playPosition = it
            }
            closeChannels()
        }
        return launch
    }

    /**
     * Loads the queue save wrote back from its file; with none saved (or an unreadable one) the
     * queue starts empty. A queue already held is kept. The compere room calls it before its
     * karaoke starts.
     */
    fun preload() {
        if (accompaniment != null) return
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(className, "preload")
        // The cache name ends with _v2_ and the device id, so each device reads only its own saved
        // queue.
        repository.readCache(CachePaths.appendToFilesDir("background_accompaniment") + "_v2_" + deviceId, BackgroundAccompaniment::class.java)
            .subscribeOn(Schedulers.computation())
            .onErrorReturnItem(BackgroundAccompaniment(ArrayList(), "", 0L, 2))
            .doOnNext {
                // Keeps a queue that another caller set in the meantime instead of replacing it.
                // Refresh is posted either way.
                if (accompaniment == null) accompaniment = it
                events.liveData.postValue(Pair(PlayAction.Refresh, 0))
            }
            .ignoreElements()
            .subscribeCompletableQuietly()
    }

    /**
     * Checks the queue again (the full karaoke page's settings refresh): songs whose files are gone
     * are dropped (DownloadFilter.REFRESH_MAPPER), the rest go to the server, whose refused songs
     * are dropped too (SongListMapper, SongSyncConsumer), and the queue is saved (ReloadRunnable).
     * Failures are dropped quietly; the queue stays as it was checked so far.
     */
    @Suppress("UNCHECKED_CAST")
    fun refresh() {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(className, "refresh")
        // The mappers work on a copy, so the live list can change while the check runs.
        Observable.just<Any>(ArrayList(list))
            .map(DownloadFilter.REFRESH_MAPPER as Function<Any, Any>)
            .flatMap(SongListMapper.MAPPER_INSTANCE as Function<Any, Observable<Any>>)
            .subscribeOn(Schedulers.computation())
            .ignoreElements()
            .doOnComplete(ReloadRunnable.instance)
            .subscribeCompletableQuietly()
    }

    /**
     * onSaved runs only after the write completes, and it is never called when there is nothing to
     * save.
     */
    fun save(onSaved: () -> Unit) {
        if (Logger2.isLoggingEnabled()) Logger2.logDebug(className, "save")
        val current = accompaniment
        if (current != null) {
            repository.saveToCache(CachePaths.appendToFilesDir("background_accompaniment") + "_v2_" + deviceId, current)
                .subscribeOn(Schedulers.computation())
                .ignoreElements()
                .doOnComplete { onSaved() }
                .subscribeCompletableQuietly()
        }
    }

    val playIndex: Int
        get() = Math.max(indexOfId(playId), 0)
}
