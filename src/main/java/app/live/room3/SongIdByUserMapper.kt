/*
 * Maps a song to its timestamp when its room user id equals userId exactly, otherwise to null.
 */
package app.live.room3

import app.live.room.RoomSong

class SongIdByUserMapper(
    private val userId: String
) : Function1<RoomSong, Long?> {
    override fun invoke(p1: RoomSong): Long? {
        return p1.takeIf { it.getRoomUserId() == userId }?.getTimestamp()
    }
}
