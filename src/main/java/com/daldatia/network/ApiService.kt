package com.daldatia.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * HttpService's requests as suspend functions (NetworkManagerImpl's Retrofit service); the whole
 * response is answered so that the caller can check its status. Standalone, as ServiceFactory
 * requires.
 */
interface ApiService {
    @GET
    @Streaming
    suspend fun getPage(
        @Url url: String,
        @Header("m-max-age") maxAge: Int,
        @Header("m-max-stale") maxStale: Int
    ): Response<ResponseBody>

    @GET
    @Streaming
    suspend fun getPageWithParams(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Header("m-max-age") maxAge: Int,
        @Header("m-max-stale") maxStale: Int
    ): Response<ResponseBody>

    @GET
    @Streaming
    suspend fun getWithHeaders(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    @GET
    @Streaming
    suspend fun getText(@Url url: String): Response<ResponseBody>

    @POST
    @Streaming
    suspend fun postBody(@Url url: String, @Body body: RequestBody): Response<ResponseBody>
}
