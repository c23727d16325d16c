/*
 * Emits an LmAccept event whose payload is a UserId built from a plain id string.
 */
package app.live.room3

import app.chorus.UserId
import app.live.room.LiveMessage
import app.live.room.RoomEventType

class LmAcceptWithIdSuspendLambda(private val self: LmManagerImpl, private val expectedId: String) {
    suspend fun run() {
        self.eventFlow.emit(LiveMessage(RoomEventType.LmAccept, UserId(expectedId)))
    }
}
