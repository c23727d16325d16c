/*
 * Maps a request body to its signed POST. apply() posts the incoming byte array to
 * ApiUrls.SIGNED_POST_URL through the API's network manager and decodes the JSON reply as
 * BaseResponse2.
 */
package com.daldatia.base;

import app.chorus.BaseResponse2;
import app.util.ApiUrls;
import com.daldatia.network.NetworkManager;
import io.reactivex.functions.Function;

public class SignedPostMapper implements Function {
    public final NetworkApi networkApi;

    public SignedPostMapper(NetworkApi networkApi) {
        this.networkApi = networkApi;
    }

    @Override
    public Object apply(Object obj) {
        byte[] body = (byte[]) obj;
        NetworkManager manager = networkApi.networkManager;
        String url = ApiUrls.SIGNED_POST_URL;
        return manager.postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(BaseResponse2.class));
    }
}
