/*
 * Removes every member that a RoomUserIdFilter built from userId accepts, and returns whether any
 * were removed.
 */
package app.live.room3

import app.live.room.RoomMember

class RemoveUserSongsAction(
    private val userId: String
) : Function1<MutableList<RoomMember>, Any?> {
    override fun invoke(p1: MutableList<RoomMember>): Any? {
        return p1.removeAll(RoomUserIdFilter(userId))
    }
}
