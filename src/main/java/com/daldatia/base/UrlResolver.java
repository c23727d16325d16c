/*
 * Resolves a URL lazily when invoked. An absolute URL, as judged by ImageLoader.isAbsoluteUrl, is
 * returned unchanged; any other is prefixed with the fallback header.
 */
package com.daldatia.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio3.ImageLoader;

public final class UrlResolver
extends Lambda
implements Function0 {
    public final String $fallbackHeader;
    public final String $url;

    /**
     * The constructor takes the url first and the header second.
     */
    public UrlResolver(String string, String string2) {
        super(0);
        this.$url = string;
        this.$fallbackHeader = string2;
    }

    @Override
    public Object invoke() {
        if (ImageLoader.isAbsoluteUrl(this.$url)) {
            String string = this.$url;
            return string;
        }
        return this.$fallbackHeader + this.$url;
    }
}
