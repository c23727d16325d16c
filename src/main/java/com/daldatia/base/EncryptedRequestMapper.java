package com.daldatia.base;

import app.chorus.DefaultRankInfo;
import app.util.ApiUrls;

/**
 * Posts raw bytes to the rank info URL and parses the JSON response as DefaultRankInfo.
 */
public class EncryptedRequestMapper implements uo.f_2 {
    public final NetworkApi repository;

    public EncryptedRequestMapper(NetworkApi repository2) {
        this.repository = repository2;
    }

    @Override
    public Object apply(Object obj) {
        return this.repository.networkManager.postBytes(ApiUrls.RANK_INFO_URL, (byte[]) obj).compose(MvpTransformerFactory.jsonTransformer(DefaultRankInfo.class));
    }
}
