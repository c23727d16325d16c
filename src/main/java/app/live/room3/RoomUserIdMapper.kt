package app.live.room3

import app.audio3.AppConfig
import app.live.room.RoomSong

/**
 * Maps a song to whether its room user id names the current user (AppConfig.isCurrentUser).
 */
object RoomUserIdMapper: Function1<RoomSong, Any?> {
    override fun invoke(p1: RoomSong): Any? {
        return AppConfig.isCurrentUser(p1.getRoomUserId())
    }
}
