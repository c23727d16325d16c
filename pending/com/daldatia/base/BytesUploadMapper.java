package com.daldatia.base;

import com.daldatia.network.NetworkClientImpl;

import common.ApiUrls;
import io.reactivex.functions.Function;

/**
 * Posts raw bytes to the upload URL through the api's client; the client must be a
 * NetworkClientImpl or the cast fails.
 */
public class BytesUploadMapper implements Function {
    public final NetworkApi api;

    public BytesUploadMapper(NetworkApi apiParam) {
        api = apiParam;
    }

    @Override
    public Object apply(Object obj) {
        byte[] data = (byte[]) obj;
        return ((NetworkClientImpl) api.client).post(ApiUrls.uploadUrl, data);
    }
}
