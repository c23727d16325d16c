package com.daldatia.base;

import android.support.v4.media.StringBuilderFactory;
import kotlin.jvm.functions.Function1;
import gift2.GiftInfo;
import app.audio3.Logger2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the resource to preload for a gift: the static one, or the animation if present; null
 * means nothing to preload. The gift list's items are GiftInfo: its icon is the static resource,
 * its animation data url the animation.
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
        GiftInfo gift = (GiftInfo) object;
        String preloadName = null;
        Intrinsics.checkNotNullParameter(gift, "it");
        if (!gift.hasAnimData()) {
            preloadName = gift.getIcon();
        } else if (gift.hasAnimData()) {
            preloadName = gift.getAnimDataUrl();
        }
        if (preloadName != null && Logger2.isLoggingEnabled()) {
            StringBuilder stringBuilder = StringBuilderFactory.create("getRoomGiftList preload : ");
            stringBuilder.append(gift.getName());
            Logger2.logDebug("MvvmRepositoryKtx", stringBuilder.toString());
        }
        return preloadName;
    }
}
