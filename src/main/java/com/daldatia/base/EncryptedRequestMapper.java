/*
 * Rx step that posts an incoming byte[] to the rank info URL via the repository's network manager
 * and decodes the reply into DefaultRankInfo; other input types fail the cast.
 */
package com.daldatia.base;

import app.chorus.DefaultRankInfo;
import app.util.ApiUrls;
import io.reactivex.functions.Function;

public class EncryptedRequestMapper implements Function {
    public final NetworkApi repository;

    public EncryptedRequestMapper(NetworkApi repository2) {
        this.repository = repository2;
    }

    @Override
    public Object apply(Object obj) {
        return this.repository.networkManager.postBytes(ApiUrls.RANK_INFO_URL, (byte[]) obj).compose(MvpTransformerFactory.jsonTransformer(DefaultRankInfo.class));
    }
}
