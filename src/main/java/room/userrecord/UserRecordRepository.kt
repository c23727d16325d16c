/*
 * Supplies room user records as a paged Observable built from positional arguments, and loads
 * songs through a lazily created download proxy whose receiver is unregistered on detach.
 */
package room.userrecord

import app.chorus.KSongInfo
import app.chorus.SongVersion
import app.live.room3.LiveRoomFacade
import com.daldatia.page.live.selrovex.userrecord.RoomUserRecordInterface
import io.reactivex.Observable
import song.SongDownloadProxy

/**
 *  数据层实现
 */
class UserRecordRepository : RoomUserRecordInterface.RoomUserRecordModel() {
    /**
     * Created on first access, including from onDetachedCleanup().
     */
    val recordSource : SongDownloadProxy by lazy { SongDownloadProxy(getRepository(), true) }

    override fun onDetachedCleanup() {
        recordSource.unregisterDownloadReceiver()
    }

    override fun createRequest(vararg objects: Any): Observable<out RoomUserRecordList> {
        // Arguments are positional: page number, repeat flag, page size; a missing or non-Int
        // entry throws before any request is made.
        val pageNo : Int = objects[0] as Int
        val showRepeat: Int = objects[1] as Int
        val pageSize : Int = objects[2] as Int
        // The page number reaches only RecordListConsumer, which runs on each emitted list.
        return getRepository().getRoomUserRecords(getLoginId(), LiveRoomFacade.INSTANCE.getSongCount(), showRepeat, pageSize).doOnNext(RecordListConsumer(pageNo, this))
    }

    fun loadRecords(
        index: Int,
        user: SongVersion
    ): Observable<KSongInfo> {
        return recordSource.loadSong(index, user)
    }
}
