/*
 * OkHttp interceptor that rewrites the caching headers of a successful response after the call
 * returns. The lifetime comes from the request's m-max-age header, or else from defaultMaxAge.
 */
package com.daldatia.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import app.recorder.ErrorUtils;

public class CacheAgeInterceptor implements Interceptor {
    public String defaultMaxAge;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        String maxAge;
        Chain chain1 = chain;
        request = chain1.request();
        maxAge = request.header("m-max-age");
        Response response = chain1.proceed(request);
        // Unsuccessful responses are never given a max-age.
        boolean notCache = !response.isSuccessful();
        // A missing or "0" request value falls back to defaultMaxAge; if that is also missing or
        // "0", or the response failed, the response passes through unchanged. For example, a
        // header of "60" yields Cache-Control: public, max-age=60.
        if (maxAge == null || maxAge.equals("0") || notCache) {
            if (defaultMaxAge == null || defaultMaxAge.equals("0") || notCache) {
                return response;
            }
            maxAge = defaultMaxAge;
        }

        String cacheControl = ErrorUtils.concat("public, max-age=", maxAge);
        Response.Builder builder = response.newBuilder();
        builder.removeHeader("Pragma");
        builder.header("Cache-Control", cacheControl);
        builder.header("M-Cache-Control", cacheControl);
        Response build = builder.build();
        return build;
    }
}
