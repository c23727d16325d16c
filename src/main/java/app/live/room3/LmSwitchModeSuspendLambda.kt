/*
 * Emits an LmSwitchMode event with no payload on the manager's event flow.
 */
package app.live.room3

import app.live.room.LiveMessage
import app.live.room.RoomEventType

class LmSwitchModeSuspendLambda(private val self: LmManagerImpl) {
    suspend fun run() {
        self.eventFlow.emit(LiveMessage(RoomEventType.LmSwitchMode, null))
    }
}
