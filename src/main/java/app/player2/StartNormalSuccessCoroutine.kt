/*
 * Emits the song from a successful song-and-URL pair on the player's shared event flow, suspending
 * for as long as emit does.
 */
package app.player2

import app.chorus.Pair2
import app.ixdetro.Mp3UrlResult
import app.song.Song
import com.daldatia.page.online.player.PlayerController
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("UNCHECKED_CAST")
suspend fun PlayerController.startNormalSuccess(result: Pair2<Song, Mp3UrlResult>) {
    (PlayerController.eventFlow as MutableSharedFlow<Any?>).emit(result.mObj1)
}
