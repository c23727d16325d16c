/*
 * Emits an LmAccept room event carrying the given user on the manager's event flow.
 */
package app.live.room3

import app.live.room.LiveMessage
import app.live.room.RoomEventType
import app.live.room.RoomUser2

class LmAcceptSuspendLambda(private val self: LmManagerImpl, private val user: RoomUser2) {
    suspend fun run() {
        self.eventFlow.emit(LiveMessage(RoomEventType.LmAccept, user))
    }
}
