/*
 * When a user already in the manager's request list enters the room, swaps in the new user object
 * at the same index and emits UserEnter. It keeps the original request timestamp, so ordering by
 * timestamp is unchanged.
 */
package app.live.room3

import app.live.room.LiveMessage
import app.live.room.RoomEventType
import app.live.room.RoomUser3

class OnEnterRoomCoroutine(private val lmManager: LmManagerImpl, private val user: RoomUser3) {
   suspend fun invokeSuspend() {
      val list: List<RoomUser3> = lmManager.userList
      val index = list.indexOfFirst { element -> element.roomUserId == user.roomUserId }
      if (index >= 0) {
         user.timestamp = lmManager.userList.removeAt(index).timestamp
         lmManager.userList.add(index, user)
         lmManager.eventFlow.emit(LiveMessage(RoomEventType.UserEnter, null))
      }
   }
}
