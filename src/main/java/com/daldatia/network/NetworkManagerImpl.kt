/*
 * Implements `NetworkCallback` by sending each request through an `ApiService` built once from the
 * injected `ServiceFactory`. Every returned `Response` then goes through `unwrapResponse`. That
 * step throws `HttpException` for non-2xx statuses and otherwise returns the body after
 * `ResponseUtils.applyCacheControl`. This mirrors the success and failure handling of the
 * callback-based flow helper.
 */
package com.daldatia.network

import audio.ResponseUtils
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class NetworkManagerImpl(serviceFactory: ServiceFactory) : NetworkCallback {
    /**
     * This is created once in the constructor, so all five request methods share one service
     * instance.
     */
    private val api: ApiService = serviceFactory.create(ApiService::class.java)

    override suspend fun fetchPage(url: String, maxAge: Int, maxStale: Int): ResponseBody {
        return unwrapResponse(api.getPage(url, maxAge, maxStale))
    }

    override suspend fun getWithParams(
        url: String,
        params: Map<String, Any>,
        maxAge: Int,
        maxStale: Int
    ): ResponseBody {
        return unwrapResponse(api.getPageWithParams(url, params, maxAge, maxStale));
    }

    override suspend fun getWithHeaders(url: String, params: Map<String, Any>): ResponseBody {
        return unwrapResponse(api.getWithHeaders(url, params))
    }

    override suspend fun getText(url: String): ResponseBody {
        return unwrapResponse(api.getText(url))
    }

    /**
     * This runs without suspending: a 500, for example, throws before `applyCacheControl` runs.
     * Any exception from `applyCacheControl` itself propagates to the caller unchanged.
     */
    fun unwrapResponse(response: Response<ResponseBody>): ResponseBody {
        if (!response.isSuccessful) throw HttpException(response)
        return ResponseUtils.applyCacheControl(response)
    }

    override suspend fun postBytes(url: String, bytes: ByteArray): ResponseBody {
        // The raw bytes are wrapped as an octet-stream body before posting; the response goes
        // through the same status check.
        val request = AppUtils.INSTANCE.toRequestBody(bytes)
        return unwrapResponse(api.postBody(url, request))
    }
}
