/*
 * Waits five seconds, signals the scanner's job channel if one is set, then clears pendingJob.
 */
package app.audio

import kotlinx.coroutines.delay

class RescanLaterJob(private val scanner: DeviceScanner) {
    suspend fun run() {
        delay(5_000L)

        scanner.job?.trySend(Unit)

        scanner.pendingJob = null
    }
}
