/*
 * Removes every song that a LiveUserIdMatcher built from userId accepts, and returns whether any
 * were removed.
 */
package app.live.room3

import app.live.room.RoomSong

class FilterByUserAction(
    private val userId: String
) : Function1<MutableList<RoomSong>, Any?> {
    override fun invoke(p1: MutableList<RoomSong>): Any? {
        return p1.removeAll(LiveUserIdMatcher(userId))
    }
}
