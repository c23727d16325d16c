package com.daldatia.base;

import io.reactivex.functions.Function;

/**
 * Posts bytes to path and converts the reply into type decrypting it as the given mode says.
 */
public class BytesRequestMapper implements Function {
    public final NetworkApi api;
    public final String path;
    public final Class type;
    public final EncryptionMode converter;

    public BytesRequestMapper(NetworkApi network, String uri, Class clazz, EncryptionMode convertParam){
        api = network;
        path = uri;
        type = clazz;
        converter = convertParam;
    }

    @Override
    public Object apply(Object obj) {
        byte[] data = (byte[]) obj;
        return api.networkManager.postBytes(path, data)
                .compose(MvpTransformerFactory.encryptedJsonTransformer(type, converter));
    }
}
