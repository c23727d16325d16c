package app.audio3

import app.coroutine.delayFor
import kotlinx.coroutines.CoroutineScope

class AppUpgradeDelayJob(
    private val onUpgrade: () -> Unit,
) {
    suspend fun run() {
        // Waits before the upgrade callback; cancelling the coroutine here skips onUpgrade.
        delayFor(100L)
        onUpgrade()
    }

    /** The job as a coroutine body, for Java callers that launch it. */
    fun asBlock(): suspend CoroutineScope.() -> Unit = { run() }
}
