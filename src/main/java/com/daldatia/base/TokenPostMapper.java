/*
 * Maps a request body to its POST at ApiUrls.TOKEN_POST_URL. apply() sends the incoming byte array
 * through the API's network manager and decodes the JSON reply as GiveResponse.
 */
package com.daldatia.base;

import app.util.ApiUrls;
import gift.GiveResponse;
import com.daldatia.network.NetworkManager;
import io.reactivex.functions.Function;

public class TokenPostMapper implements Function {
    public final NetworkApi networkApi;

    public TokenPostMapper(NetworkApi networkApi) {
        this.networkApi = networkApi;
    }

    @Override
    public Object apply(Object obj) {
        byte[] body = (byte[]) obj;
        NetworkManager manager = networkApi.networkManager;
        String url = ApiUrls.TOKEN_POST_URL;
        return manager.postBytes(url, body).compose(MvpTransformerFactory.jsonTransformer(GiveResponse.class));
    }
}
