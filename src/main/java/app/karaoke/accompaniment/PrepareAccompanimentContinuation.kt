/*
 * After a one-second pause, plays the song after the current one; an index past the end wraps to
 * the first song.
 */
package app.karaoke.accompaniment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PrepareAccompanimentContinuation(
    ) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        BackgroundAccompanimentManager.play(BackgroundAccompanimentManager.playIndex + 1)
    }

}
