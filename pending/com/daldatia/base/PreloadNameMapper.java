package com.daldatia.base;

import android.support.v4.media.StringBuilderFactory;
import kotlin.jvm.functions.Function1;
import gift.Gift;
import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the resource to preload for a gift: the static one, or the animation if present; null
 * means nothing to preload.
 */
public final class PreloadNameMapper
extends Lambda
implements Function1 {
    public static final PreloadNameMapper INSTANCE = new PreloadNameMapper();

    public PreloadNameMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        Gift gift = (Gift) object;
        String preloadName = null;
        Intrinsics.checkNotNullParameter(gift, "it");
        if (!gift.isAnimated()) {
            preloadName = gift.getStaticResource();
        } else if (gift.hasAnimationResource()) {
            preloadName = gift.getAnimationResource();
        }
        if (preloadName != null && Logger2.isLoggingEnabled()) {
            StringBuilder stringBuilder = StringBuilderFactory.newBuilder("getRoomGiftList preload : ");
            stringBuilder.append(gift.getName());
            Logger2.logDebug("MvvmRepositoryKtx", stringBuilder.toString());
        }
        return preloadName;
    }
}
