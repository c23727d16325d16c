package app.live.room3

import app.live.room.RoomUser3

/**
 * Matches room users whose id equals the given id exactly.
 */
class RoomUserIdPredicate(
    private val userId: String
) : Function1<RoomUser3, Boolean> {
    override fun invoke(p1: RoomUser3): Boolean {
        return p1.getRoomUserId() == userId
    }
}
