/*
 * Takes the byte array an RxJava chain hands it and posts it to the config-protocol URL through
 * the repository's client. The reply then goes through the transformer that MvpTransformerFactory
 * builds for ConfigResponse.
 */
package com.daldatia.base;

import com.daldatia.network.NetworkClientImpl;

import model.ConfigResponse;
import io.reactivex.functions.Function;

public class ConfigBytesMapper implements Function {
    public final ConfigRepository service;

    public ConfigBytesMapper(ConfigRepository owner) {
        service = owner;
    }

    @Override
    public Object apply(Object obj) {
        byte[] data = (byte[]) obj;
        // The client is cast to NetworkClientImpl, so a repository whose client is some other type
        // fails here with a ClassCastException.
        return ((NetworkClientImpl) service.client).post(ConfigApi.Urls.CONFIG_PROTOCOL, data)
                .compose(MvpTransformerFactory.create(ConfigResponse.class));
    }
}
