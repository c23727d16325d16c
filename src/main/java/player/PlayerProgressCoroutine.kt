package player

import app.ads.FileUtils
import app.init.CommonUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Extracted from [BackgroundPlayerFragment] (its progress job while playing).
 */
suspend fun BackgroundPlayerFragment.playerProgressCoroutine(scope: CoroutineScope) {
    while (CommonUtils.isScopeActive(scope)) {
        // Polls until the scope ends; with no player the bar shows 0.
        getProgressBar()?.progress = player?.getCurrentPosition() ?: 0
        kotlinx.coroutines.delay(1000)
    }
}

/** The progress job's body as the fragment launches it. */
fun BackgroundPlayerFragment.progressUpdateTask(): suspend CoroutineScope.() -> Unit = { playerProgressCoroutine(this) }
