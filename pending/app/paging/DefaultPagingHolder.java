/*
 * A stateless handler that forwards each accepted object to AdEventTarget.notifyEvent. It also
 * holds a shared instance and a shared Invalid load result.
 */
package app.paging;

import app.ads.AdEventConsumer;
import app.ads.AdEventTarget;
import app.ads.AdHandler;
import app.ads.KeyHelper;

import prisavel.NativeAdMediaStub;

import java.security.interfaces.ECPrivateKey;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultPagingHolder implements AdHandler, AdEventConsumer {
    public static final NativeAdMediaStub.LoadResult.Invalid SENTINEL = new NativeAdMediaStub.LoadResult.Invalid<>();
    public static final AdHandler INSTANCE = new DefaultPagingHolder();

    public DefaultPagingHolder() {
    }

    /**
     * The arguments are ignored, so this instance behaves the same as INSTANCE.
     */
    public DefaultPagingHolder(ECPrivateKey key, byte[] bytes, String name, int value, KeyHelper helper) {
    }

    public static final boolean isTrue() {
        return Intrinsics.areEqual(null, Boolean.TRUE);
    }

    /**
     * The object must be an AdEventTarget, or the cast throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((AdEventTarget) obj).notifyEvent();
    }
}
