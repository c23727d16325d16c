package com.daldatia.network

import okhttp3.ResponseBody

/**
 * The suspend side of the request client (NetworkManagerImpl, which NetworkManager holds as
 * httpCache): each request answers the response body, or throws HttpException for a status other
 * than 2xx. maxAge and maxStale are the custom m-max-age and m-max-stale cache headers.
 */
interface NetworkCallback {
    suspend fun fetchPage(url: String, maxAge: Int, maxStale: Int): ResponseBody

    suspend fun getWithParams(url: String, params: Map<String, Any>, maxAge: Int, maxStale: Int): ResponseBody

    suspend fun getWithHeaders(url: String, params: Map<String, Any>): ResponseBody

    suspend fun getText(url: String): ResponseBody

    suspend fun postBytes(url: String, bytes: ByteArray): ResponseBody
}
