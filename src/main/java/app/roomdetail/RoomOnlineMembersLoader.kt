/*
 * Loads one page of a room's detail from the repository; objects must hold the room id and then
 * the page, both Int, or the casts throw.
 */
package app.roomdetail

import com.daldatia.page.live.main.roomDetail.RoomDetailInterface
import io.reactivex.Observable

class RoomOnlineMembersLoader : RoomDetailInterface.RoomDetailModel(){
    override fun createRequest(vararg objects: Any?): Observable<out RoomDetail?> {
       val roomId = objects[0] as Int
       val page = objects[1] as Int
       val repo = repository
        return repo.getRoomDetail(roomId, page)
    }
}
