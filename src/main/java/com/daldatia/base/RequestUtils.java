/*
 * Helpers for building request strings and decoding request Observables.
 */
package com.daldatia.base;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class RequestUtils {
    public static String concat(String host, int fileId, String fileName, int languageId, String fileFormat) {
        // Numbers are written in decimal with no separators: ("h/", 3, "a", 1, ".json") gives
        // "h/3a1.json".
        return host + fileId + fileName + languageId + fileFormat;
    }

    public static Observable applyTransformer(Class targetType, EncryptionMode encryptionType, Observable source, String message) {
        Observable body = source.compose(MvpTransformerFactory.encryptedJsonTransformer(targetType, encryptionType));
        // Fails with the given message if compose() returned null.
        Intrinsics.checkNotNullExpressionValue(body, message);
        return body;
    }
}
