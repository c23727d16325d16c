/*
 * Emits an LmRequest event carrying the RoomUser3 payload unchanged on the manager's event flow.
 */
package app.live.room3

import app.live.room.LiveMessage
import app.live.room.RoomEventType
import app.live.room.RoomUser3

class LmRequestSuspendLambda(private val self: LmManagerImpl, private val message: RoomUser3) {
    suspend fun run() {
        self.eventFlow.emit(LiveMessage(RoomEventType.LmRequest, message))
    }
}
