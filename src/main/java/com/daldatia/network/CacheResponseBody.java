package com.daldatia.network;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A response body that was read from the local cache rather than the network; the decoders mark
 * what they parse from it as cached. It hands on to the body it wraps.
 */
public class CacheResponseBody extends ResponseBody {
    public final ResponseBody body;

    public CacheResponseBody(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
