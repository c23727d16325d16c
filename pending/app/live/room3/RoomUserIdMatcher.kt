package app.live.room3

import app.live.room.RoomSong

/**
 * Matches songs whose room user id equals the given id exactly.
 */
class RoomUserIdMatcher(
    private val userId: String
) : Function1<RoomSong, Boolean> {
    override fun invoke(p1: RoomSong): Boolean {
        return p1.getRoomUserId() == userId
    }
}
