package app.live.room3

import app.live.room.RoomSong

/**
 * Matches songs whose room user id equals the given id exactly.
 * (The first commit named it as the .java class beside it that does the same for another
 * element type; renamed so the two do not clash. Nothing calls it.)
 */
class SongUserIdMatcher(
    private val userId: String
) : Function1<RoomSong, Boolean> {
    override fun invoke(p1: RoomSong): Boolean {
        return p1.getRoomUserId() == userId
    }
}
