/*
 * Runs onReset for each reset event, suspending until the caller's coroutine is cancelled.
 */
package app.audio3

import kotlinx.coroutines.flow.collectLatest

object ResetEventObserver {

    suspend inline fun observe( crossinline onReset: () -> Unit) {
        SwissUtil.resetEvents.collectLatest {
            onReset()
        }
    }
}
