package com.daldatia.network

import audio.AppUtils
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class NetworkManagerImpl(serviceFactory: ServiceFactory) : NetworkCallback {
    /**
     * The service proxy is created once per instance and reused for every request.
     */
    private val api: ApiService = serviceFactory.create(ApiService::class.java)

    override suspend fun fetchPage(url: String, pageIndex: Int, pageSize: Int): ResponseBody {
        return unwrapResponse(api.getPage(url, pageIndex, pageSize))
    }

    override suspend fun getWithParams(
        url: String,
        headerMap: Map<String, Any>,
        pageIndex: Int,
        pageSize: Int
    ): ResponseBody {
        return unwrapResponse(api.getPageWithParams(url, headerMap, pageIndex, pageSize));
    }

    override suspend fun getWithHeaders(url: String, headerMap: Map<String, Any>): ResponseBody {
        return unwrapResponse(api.getWithHeaders(url, headerMap))
    }

    override suspend fun getText(url: String): ResponseBody {
        return unwrapResponse(api.getText(url))
    }

    /**
     * Shared by every request method: non-2xx responses throw HttpException, successful ones
     * return the body after cache control is applied.
     */
    fun unwrapResponse(response: Response<ResponseBody>): ResponseBody {
        if (!response.isSuccessful) throw HttpException(response)
        return AppUtils.applyCacheControl(response)
    }

    override suspend fun postBytes(url: String, bytes: ByteArray): ResponseBody {
        // The raw bytes are wrapped by RequestBodyFactory before posting; the response goes
        // through the same status check.
        val request = RequestBodyFactory.toRequestBody(bytes)
        return unwrapResponse(api.postBody(url, request))
    }
}
