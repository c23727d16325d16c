package com.daldatia.base;

import app.util.ApiUrls;
import io.reactivex.functions.Function;

/**
 * Posts raw bytes to the upload URL through the api's network manager.
 */
public class BytesUploadMapper implements Function {
    public final NetworkApi api;

    public BytesUploadMapper(NetworkApi apiParam) {
        api = apiParam;
    }

    @Override
    public Object apply(Object obj) {
        byte[] data = (byte[]) obj;
        return api.networkManager.postBytes(ApiUrls.uploadUrl, data);
    }
}
