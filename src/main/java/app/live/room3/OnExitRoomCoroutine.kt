/*
 * Marks a requesting user offline on leaving the room and emits UserExit, but keeps them in the
 * request list. Users not in the list are ignored.
 */
package app.live.room3

import app.live.room.LiveMessage
import app.live.room.RoomEventType
import app.live.room.RoomUser3

class OnExitRoomCoroutine(private val lmManager: LmManagerImpl, private val userId: String) {
   suspend fun invokeSuspend() {
      val user: RoomUser3? = lmManager.userList.firstOrNull { u -> u.roomUserId == userId }
      if (user != null) {
         user.isOffline = true
         lmManager.eventFlow.emit(LiveMessage(RoomEventType.UserExit, null))
      }
   }
}
