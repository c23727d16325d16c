package player

import app.ads.FileUtils
import app.init.CommonUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Extracted from [PlayerFragment].
 */
suspend fun PlayerFragment.playerProgressCoroutine(scope: CoroutineScope) {
    while (CommonUtils.isScopeActive(scope)) {
        // Polls until the scope ends; with no player the bar shows 0.
        progressBar?.progress = player?.getCurrentPosition() ?: 0
        kotlinx.coroutines.delay(1000)
    }
}
