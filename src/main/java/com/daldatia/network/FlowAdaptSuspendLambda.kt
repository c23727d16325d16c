/*
 * Turns a Retrofit callback-style call into one emission on a flow. The call is enqueued and the
 * coroutine suspends until `onResponse` or `onFailure` resumes it. A successful response passes
 * through `ResponseUtils.applyCacheControl` before its body is emitted. Non-2xx statuses,
 * transport failures and exceptions from that step all resume the coroutine with an exception
 * instead, so no body is emitted.
 */
package com.daldatia.network

import audio.ResponseUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Enqueues the call, suspends until it completes and emits the body; cancelling the coroutine cancels the call.
private suspend fun FlowCollector<ResponseBody>.collectCall(call: Call<ResponseBody>) {
    val body = suspendCancellableCoroutine<ResponseBody> { continuation ->
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // `isSuccessful` holds for statuses 200–299; a 404, for example, takes the else
                // branch and surfaces as an `HttpException` carrying that response.
                if (response.isSuccessful) {
                    // An exception thrown by `applyCacheControl` is caught here, so it reaches the
                    // suspended caller rather than escaping on the callback's thread.
                    try {
                        continuation.resume(ResponseUtils.applyCacheControl(response))
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                    }
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                continuation.resumeWithException(t)
            }
        })
        continuation.invokeOnCancellation { call.cancel() }
    }

    // This is reached only when the continuation was resumed with a body; a resumed exception is
    // rethrown above and skips the emit.
    emit(body)
}
