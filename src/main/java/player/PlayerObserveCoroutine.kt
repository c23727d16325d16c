package player

import app.audio3.BlockGuard
import app.chorus.FeatureFlags
import com.daldatia.page.online.PlayerActivity
import com.daldatia.page.online.player.PlayerController

/**
 * Extracted from [PlayerActivity].
 */
suspend fun PlayerActivity.playerObserveCoroutine() {
    // The flow carries the song being played (StartNormalSuccessCoroutine emits the Song).
    PlayerController.eventFlow.collect { song ->
        BlockGuard.INSTANCE.checkBlackList(BlockGuard.BlockType.PLAY, song as FeatureFlags, this, this, this) {
            // A song on the play blacklist closes this screen.
            finish()
        }
    }
}

/** The collector PlayerActivity launches once started: [playerObserveCoroutine] as a coroutine body. */
class PlayerEventsCollector(private val activity: PlayerActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.playerObserveCoroutine()
}
