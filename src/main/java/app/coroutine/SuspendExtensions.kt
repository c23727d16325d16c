package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

// Suspends and resumes with the exception from a dispatched task instead of throwing it directly.
suspend fun suspendAndThrow(throwable: Exception): Nothing {
  // The exception is delivered by resuming the continuation from a dispatched task rather than
  // being thrown on the caller's stack.
  suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable {
      continuation.intercepted().resumeWithException(throwable)
    })
    // Returning COROUTINE_SUSPENDED tells the caller to wait for that resume.
    COROUTINE_SUSPENDED
  }
}
