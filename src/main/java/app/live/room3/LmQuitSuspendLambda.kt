package app.live.room3

import app.live.room.LiveMessage
import app.live.room.RoomEventType
import app.live.room.RoomUser2

class LmQuitSuspendLambda(private val self: LmManagerImpl, private val user: RoomUser2?, private val oldUserId: String?, private val localUserId: String?) {
    /**
     * Order matters: a non-null user wins over the id check. Two null ids compare equal, so they
     * give 2.
     */
    suspend fun run() {
        // Quit code: 0 when a user is given, 1 when the two ids differ, 2 otherwise
        self.eventFlow.emit(LiveMessage(RoomEventType.LmQuit, if (user != null) 0 else if (oldUserId != localUserId) 1 else 2))
    }
}
