package app.live.room3

import app.audio3.AppConfig
import app.live.room.RoomSong

/**
 * Maps a song to the user that AppConfig.lookupUser returns for its room user id.
 */
object RoomUserIdMapper: Function1<RoomSong, Any?> {
    override fun invoke(p1: RoomSong): Any? {
        return AppConfig.lookupUser(p1.getRoomUserId())
    }
}
