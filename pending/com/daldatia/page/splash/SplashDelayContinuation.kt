package com.daldatia.page.splash

import android.os.SystemClock
import timing.FileUtils
import app.audio3.Logger2

/**
 * Work run by [SplashViewModel.initialize] once processing is done.
 *
 * Waits out whatever remains of the start time, measured from when the task
 * started, and then calls [SplashViewModel.launchSplashJob].
 *
 * @see SplashViewModel.initialize
 */
internal suspend fun delayThenLaunchSplash(
    viewModel: SplashViewModel,
    presenterState: SplashViewModel.InitTask
) {
    // Remaining wait is the start time minus time elapsed since the task began, e.g. 2000 - 1500 =
    // 500 ms; it goes negative once elapsed exceeds the start time.
    val delay = viewModel.startTime - (SystemClock.uptimeMillis() - presenterState.startedAt)
    Logger2.logDebug(presenterState.logTag, "delay: $delay")
    kotlinx.coroutines.delay(delay)
    // Runs only after the wait, so the splash job is not launched before the start time has
    // passed.
    SplashViewModel.launchSplashJob(viewModel, false)
}
