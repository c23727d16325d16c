/*
 * Supplies server URL headers and one process-wide cache of resolved URLs. getCachedUrl$default
 * picks a key and looks it up in a lazily created LinkedHashMap. On a miss, it resolves the URL
 * with UrlResolver and stores the result, so later calls with the same key get the first stored
 * value even if the header has changed.
 */
package com.daldatia.base;

import app.util.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UrlHeaders {
    public static final UrlHeaders INSTANCE = new UrlHeaders();
    /**
     * Created by UrlCacheInitializer on first access and shared by every call for as long as the
     * class is loaded.
     */
    public static final Lazy urlCache$delegate = LazyKt.lazy(UrlCacheInitializer.INSTANCE);

    /**
     * Bit 4 of n decides the cache key: set uses string2 (the path), clear the key given.
     */
    public static String getCachedUrl$default(UrlHeaders urlHeaders, String string, String string2, String string3, int n) {
        String key;
        if ((n & 4) != 0) {
            key = string2;
        } else {
            key = string3;
        }
        // UrlResolver takes the path first and the header second. For example, header "H" and
        // relative path "p.png" with bit 4 set give key "p.png" and value "Hp.png".
        UrlResolver resolver = new UrlResolver(string2, string);
        Lazy cache = UrlHeaders.urlCache$delegate;
        String url = (String) ((Map) cache.getValue()).get(key);
        // The resolver runs only on a miss. A key already present returns its stored value,
        // whatever header is passed this time.
        if (url == null) {
            url = (String) resolver.invoke();
            ((Map) cache.getValue()).put(key, url);
        }
        return url;
    }

    public final String getHerokuUrlHeader() {
        String string = AppUtils.getServerUrl(0);
        // Throws if AppUtils returns null, so each of these header getters hands back a non-null
        // string.
        Intrinsics.checkNotNullExpressionValue((Object)string, (String)"getUrlHeader(KuroUrlEnum.URL_HEAD_HEROOK)");
        return string;
    }

    public final String getAppLiveUrlHeader() {
        String string = AppUtils.getServerUrl(16);
        Intrinsics.checkNotNullExpressionValue((Object)string, (String)"getUrlHeader(KuroUrlEnum.URL_HEAD_APP_LIVE)");
        return string;
    }

    public final String getGoUrlHeader() {
        String string = AppUtils.getServerUrl(15);
        Intrinsics.checkNotNullExpressionValue((Object)string, (String)"getUrlHeader(KuroUrlEnum.URL_HEAD_GO)");
        return string;
    }

    // 为 URL 缓存创建 Map
    public static final class UrlCacheInitializer extends Lambda implements Function0 {
        public static final UrlCacheInitializer INSTANCE = new UrlCacheInitializer();

        @Override
        public Object invoke() {
            return new LinkedHashMap<>();
        }

        public UrlCacheInitializer() {
            super(0);
        }
    }
}
