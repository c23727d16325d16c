/*
 * Suspends for one second, then dismisses the play-mode popup.
 */
package app.player

import kotlinx.coroutines.delay

class PlayModeTipsAutoHide(private val tips: PlayModePopup) {
    suspend fun hideAfterDelay() {
        delay(1000L)
        tips.dismissPopup()
    }
}
