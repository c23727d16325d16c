package com.daldatia.page.splash

import android.os.SystemClock
import app.audio3.Logger2
import kotlinx.coroutines.CoroutineScope

/**
 * Work run by [SplashViewModel.startSplash] once the launch intent has arrived.
 *
 * Waits out whatever remains of the start time, measured from when the task
 * started, and then calls [SplashViewModel.launchSplashJob].
 *
 * @see SplashViewModel.startSplash
 */
internal suspend fun delayThenLaunchSplash(
    viewModel: SplashViewModel,
    startedAt: Long
) {
    // Remaining wait is the start time minus time elapsed since the task began, e.g. 2000 - 1500 =
    // 500 ms; it goes negative once elapsed exceeds the start time.
    val delay = viewModel.startTime - (SystemClock.uptimeMillis() - startedAt)
    Logger2.logDebug(viewModel.className3, "delay: $delay")
    kotlinx.coroutines.delay(delay)
    // Runs only after the wait, so the splash job is not launched before the start time has
    // passed.
    SplashViewModel.launchSplashJob(viewModel, false)
}

/** The coroutine body SplashViewModel launches with the time its launch-intent request began. */
class SplashDelayContinuation(
    private val viewModel: SplashViewModel,
    private val startedAt: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayThenLaunchSplash(viewModel, startedAt)
}
