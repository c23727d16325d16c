/*
 * Fetches one page of system rooms from the repository for the main screen's model.
 */
package app.roomlist

import io.reactivex.Observable

import com.daldatia.page.live.main.MainInterface

class RoomListRequest : MainInterface.MainModel() {
    override fun createRequest(vararg objects: Any): Observable<out SystemRoomList> {
        // Expects a page number Int, then a force-network Boolean.
        val pageNum: Int = objects[0] as Int
        val forceNetwork = objects[1] as Boolean
        return repository.getSystemRoomList(pageNum, forceNetwork)
    }
}
