/*
 * Stateless RxJava error consumer, shared through INSTANCE, that logs a failed emoji preload's
 * message under the MvvmRepositoryKtx tag.
 */
package com.daldatia.base;

import app.audio3.Logger2;
import io.reactivex.functions.Consumer;

public final class PreloadEmojiErrorHandler implements Consumer {
    public static final PreloadEmojiErrorHandler INSTANCE = new PreloadEmojiErrorHandler();

    @Override
    public final void accept(Object object) {
        // Anything other than a Throwable fails this cast with ClassCastException.
        Throwable throwable = (Throwable) object;

        Logger2.logDebug("MvvmRepositoryKtx", "preloadAllEmoji: " + throwable.getMessage());
    }
}
