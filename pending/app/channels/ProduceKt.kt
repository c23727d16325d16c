/*
 * Creates a producer coroutine around a new channel and returns it as the receive side. A second
 * helper keeps a producer suspended until its channel closes, then runs cleanup.
 */
package app.channels

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun <E> ProducerScope<E>.awaitClose(block: () -> Unit) {
    // The current Job must be this producer itself. A call from a child coroutine or from any
    // other context fails with IllegalStateException.
    check(currentCoroutineContext()[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        return suspendCancellableCoroutine { cont ->
             invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Runs after a normal close and also when the wait is cancelled, so cleanup always follows
        // the suspension.
        block()
    }
}

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext  = newCoroutineContext(context)
    val coroutine  = ProducerCoroutine<E>(newContext, channel)
    // The handler is registered before start, so it also sees a producer that finishes at once.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine object itself is returned as the ReceiveChannel.
    return coroutine
}
