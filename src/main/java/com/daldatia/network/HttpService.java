/*
 * Retrofit declaration of the HTTP calls used by the network layer, each returned as an RxJava
 * Observable. @Url lets every call take a full or base-relative path instead of a fixed endpoint,
 * and @Streaming keeps response bodies unbuffered so large downloads are read as they arrive.
 */
package com.daldatia.network;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

interface HttpService {
    @GET
    @Streaming
    Observable<ResponseBody> getCached(@Url String url);

    /**
     * Map entries become URL query parameters; the two ints are sent as m-max-age and m-max-stale
     * request headers.
     */
    @GET
    @Streaming
    Observable<ResponseBody> getCachedWithParams(
            @Url String url,
            @QueryMap Map<String, Object> params,
            @Header("m-max-age") int max_age,
            @Header("m-max-stale") int max_stale
    );

    @GET
    @Streaming
    Observable<ResponseBody> getWithAge(
            @Url String url,
            @Header("m-max-age") int max_age,
            @Header("m-max-stale") int max_stale
    );

    @GET
    @Streaming
    Observable<ResponseBody> getWithParams(
            @Url String url, @QueryMap Map<String, Object> params);

    @POST
    @Streaming
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    /**
     * With Void as the body type only status and headers reach the caller; range is a raw header
     * value such as bytes=0-99.
     */
    @GET
    @Streaming
    Observable<Response<Void>> headRange(
            @Header(value = "Range") String range, @Url String url);

    /**
     * Wrapping in Response keeps the status visible, which DownloadMapper needs to reject failed
     * chunks.
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> getRange(
            @Header(value = "Range") String range, @Url String url);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(
            @Url String url,
            @FieldMap Map<String, Object> body);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> getResult(@Url String url);
}
