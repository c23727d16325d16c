package app.audio3

import app.coroutine.delayFor

class AppUpgradeDelayJob(
    private val onUpgrade: () -> Unit,
) {
    suspend fun run() {
        // Waits before the upgrade callback; cancelling the coroutine here skips onUpgrade.
        delayFor(100L)
        onUpgrade()
    }
}
