/*
 * Removes members that ForeignUserIdPredicate matches, then marks the members that
 * RoomUserIdMatcher2 matches as offline.
 */
package app.live.room3

import app.live.room.RoomMember
import app.live.room.RoomSong

class ResetUserSongsAction(
    private val userId: String
) : Function1<MutableList<RoomMember>, Unit> {
    override fun invoke(p1: MutableList<RoomMember>) {
        p1.removeAll(ForeignUserIdPredicate(userId))
        // This runs after the removal, so only surviving members change. Songs among them also
        // lose their vehicle id.
        p1.asSequence().filterIsInstance(RoomMember::class.java).filter(RoomUserIdMatcher2(userId)).forEach {
            it.setOffline(true)
            (it as? RoomSong)?.setVehicleId(null)
        }
    }
}
