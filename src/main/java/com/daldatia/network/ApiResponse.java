package com.daldatia.network;

import app.chorus.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A server response that carries one value beside its status; readers take data only when
 * isSuccess.
 */
public class ApiResponse<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}
