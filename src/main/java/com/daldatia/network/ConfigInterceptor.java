/*
 * OkHttp interceptor that holds an optional Options value and passes each request on to the rest
 * of the chain unchanged.
 */
package com.daldatia.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigInterceptor implements Interceptor {
    public Options options;

    public ConfigInterceptor(Options options) {
        this.options = options;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (options != null) {
            String host = request.url().host();
        }
        return chain.proceed(request);
    }

    /**
     * Declares no members; the interceptor only checks it for null.
     */
    public interface Options {}
}
