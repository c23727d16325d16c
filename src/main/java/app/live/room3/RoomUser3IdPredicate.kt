package app.live.room3

import app.live.room.RoomUser3

/**
 * Matches room users whose id equals the given id exactly.
 * (The first commit named it as the .java class beside it that does the same for another
 * element type; renamed so the two do not clash. Nothing calls it.)
 */
class RoomUser3IdPredicate(
    private val userId: String
) : Function1<RoomUser3, Boolean> {
    override fun invoke(p1: RoomUser3): Boolean {
        return p1.getRoomUserId() == userId
    }
}
