/*
 * Adds the held user to a member list and returns the list's add result.
 */
package app.live.room3

import app.live.room.RoomMember
import app.live.room.RoomUser2
import app.live.room.RoomUser3

class AddItemAction(
    private val user: RoomUser3
) : Function1<MutableList<RoomUser2>, Boolean> {
    override fun invoke(p1: MutableList<RoomUser2>): Boolean {
        return p1.add(user)
    }
}
