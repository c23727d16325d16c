package player

import app.audio3.BlockGuard
import app.util.FlowUtil
import com.daldatia.page.online.PlayerActivity
import com.daldatia.page.online.player.PlayerController

/**
 * Extracted from [PlayerActivity].
 */
suspend fun PlayerActivity.playerObserveCoroutine() {
    FlowUtil.collectFlow(PlayerController.eventFlow) { song ->
        BlockGuard.checkBlackList(BlockGuard.BlockType.PLAY, song, this, this, this) {
            // A song on the play blacklist closes this screen.
            finish()
        }
    }
}

/** The collector PlayerActivity launches once started: [playerObserveCoroutine] as a coroutine body. */
class PlayerEventsCollector(private val activity: PlayerActivity) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.playerObserveCoroutine()
}
