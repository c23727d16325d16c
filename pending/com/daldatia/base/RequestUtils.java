package com.daldatia.base;

public final class RequestUtils {
    public static String concat(String host, int fileId, String fileName, int languageId, String fileFormat) {
        return host + fileId + fileName + languageId + fileFormat;
    }

    /**
     * Wraps the source with encrypted-JSON decoding. The message is only used if the null check
     * fails.
     */
    public static qo.j_2 applyTransformer(Class targetType, EncryptionMode encryptionType, qo.j_2 source, String message) {
        qo.j_2 body = source.c(MvpTransformerFactory.encryptedJsonTransformer(targetType, encryptionType));
        cq.l_2.f(body, message);
        return body;
    }
}
