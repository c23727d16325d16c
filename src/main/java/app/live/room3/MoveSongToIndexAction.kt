/*
 * Moves a song to an index, and does nothing when the index lies outside the current list.
 */
package app.live.room3

import app.live.room.RoomSong

class MoveSongToIndexAction(
    private val index: Int,
    private val song: RoomSong
) : Function1<MutableList<RoomSong>, Unit> {
    override fun invoke(p1: MutableList<RoomSong>) {
        if (index < 0 || index >= p1.size) {
            return
        }
        p1.remove(song)
        // The index counts in the list after removal, so moving a in [a,b,c] to 2 gives [b,c,a].
        p1.add(index, song)
    }
}
