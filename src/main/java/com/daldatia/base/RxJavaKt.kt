package com.daldatia.base

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The resulting flow emits exactly one value per collection.
 */
fun <T> Observable<T>.toFlow(): Flow<T> = flow {
    emit(awaitFirst(this@toFlow))
}

/**
 * The name some callers give toFlow.
 */
fun <T> Observable<T>.asFlow(): Flow<T> = toFlow()

/**
 * Subscribes and suspends until the first value comes, then disposes: an error is thrown, a
 * source that completes empty gives null, and cancelling the caller disposes the subscription.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun <T> awaitFirst(source: Observable<T>): T = suspendCancellableCoroutine { continuation ->
    source.subscribe(object : Observer<T> {
        private var subscription: Disposable? = null

        override fun onSubscribe(d: Disposable) {
            subscription = d
            continuation.invokeOnCancellation { d.dispose() }
        }

        override fun onNext(t: T & Any) {
            if (continuation.isActive) {
                subscription?.dispose()
                continuation.resume(t)
            }
        }

        override fun onError(e: Throwable) {
            if (continuation.isActive) continuation.resumeWithException(e)
        }

        override fun onComplete() {
            if (continuation.isActive) continuation.resume(null as T)
        }
    })
}
