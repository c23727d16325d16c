package app.player2

import app.chorus.Pair2
import app.ixdetro.Mp3UrlResult
import app.song.Song
import com.daldatia.page.online.player.PlayerController

/**
 * Only the Song half of the pair goes to the event flow; the Mp3UrlResult is not passed on.
 */
private suspend fun PlayerController.startNormalSuccess(result: Pair2<Song, Mp3UrlResult>) {
    PlayerController.eventFlowFactory.a(result.mObj1)
}
