package com.daldatia.network

import audio.ResponseUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.awaitResponse
import java.lang.reflect.Type

/**
 * Adapts a call whose declared reply is Flow<ResponseBody>: each collection sends a copy of the
 * call and emits its body; a status other than 2xx throws HttpException, as ResponseObservable
 * reports it.
 */
class FlowCallAdapter : CallAdapter<ResponseBody, Flow<ResponseBody>> {
    override fun responseType(): Type = ResponseBody::class.java

    override fun adapt(call: Call<ResponseBody>): Flow<ResponseBody> = flow {
        val response = call.clone().awaitResponse()
        if (!response.isSuccessful) throw HttpException(response)
        emit(ResponseUtils.applyCacheControl(response))
    }
}
