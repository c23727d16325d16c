/*
 * Adjusts a request's cache policy before passing it on, based on network state and the
 * per-request m-max-stale header. When offline, the request may only be served from the cache, and
 * stale entries are accepted up to the header's seconds or the configured default. When online,
 * only a negative header value changes the request.
 */
package com.daldatia.network;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.audio3.Logger2;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MaxStaleInterceptor implements Interceptor {

    public Context context;
    public int maxStaleSeconds;

    public MaxStaleInterceptor(Context context) {
        this.context = context;
        // The offline default is 7 days, that is 604800 seconds, and it applies when the header
        // gives 0 or less.
        this.maxStaleSeconds = (int) (TimeUnit.DAYS.toSeconds(7));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String header = request.header("m-max-stale");
        int maxStale;
        if (header != null && !header.trim().isEmpty()) {
            try {
                // A non-numeric value such as "abc" is logged and treated as 0, the same as an
                // absent header.
                maxStale = Integer.parseInt(header);
            } catch (Exception e) {
                Logger2.logError("com.daldatia.network.e", "parseMaxStale: " + e.getMessage());
                maxStale = 0;
            }
        } else {
            maxStale = 0;
        }

        if (!AppUtils.isNetworkAvailable(context)) {
            // offline: serve from cache only
            if (maxStale <= 0) {
                maxStale = maxStaleSeconds;
            }
            // onlyIfCached makes OkHttp answer from its cache or return a 504 response, never
            // going to the network.
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder()
                            .maxStale(maxStale, TimeUnit.SECONDS)
                            .onlyIfCached()
                            .build())
                    .build();
        } else if (maxStale < 0) {
            // When online, a negative m-max-stale forces the request to the network (CacheControl.FORCE_NETWORK). A value
            // of 0 or more leaves the request unchanged.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }

        return chain.proceed(request);
    }
}
