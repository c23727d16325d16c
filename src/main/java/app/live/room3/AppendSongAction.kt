/*
 * Appends a message after setting its position to the list's prior size, so with three items the
 * message gets 3, its new index.
 */
package app.live.room3

import app.live.room.RoomMessage

class AppendSongAction(
    private val message: RoomMessage
) : Function1<MutableList<RoomMessage>, Boolean> {
    override fun invoke(list: MutableList<RoomMessage>): Boolean {
        message.setPosition(list.size)
        return list.add(message)
    }
}
