package app.coroutine

import kotlinx.coroutines.delay

/** Waits the given time without blocking the thread; cancelling the coroutine ends the wait. */
suspend fun delayFor(millis: Long) = delay(millis)
