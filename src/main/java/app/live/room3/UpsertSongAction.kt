/*
 * Adds the user when no room member matches userId. Otherwise it marks each match online and
 * copies the user's vehicle id onto matching songs.
 */
package app.live.room3

import app.live.room.RoomMember
import app.live.room.RoomUser2
import app.live.room.RoomUser3
import app.live.room.RoomSong

class UpsertSongAction(
    private val userId: String,
    private val user: RoomUser3
) : Function1<MutableList<RoomUser2>, Any> {
    override fun invoke(p1: MutableList<RoomUser2>): Any {
        // The sequence is lazy, so count, forEach and any later use of the returned value each
        // filter the list again.
        val roomUsers = p1.asSequence().filterIsInstance(RoomMember::class.java).filter(RoomUserIdPredicate(userId))
        if (roomUsers.count() == 0) {
            p1.add(user)
        } else {
            roomUsers.forEach {
                it.setOffline(false)
                (it as? RoomSong)?.setVehicleId(user.getUseVehicleId())
            }
        }
        return roomUsers
    }
}
