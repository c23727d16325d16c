/*
 * Receives the result of the SVGA decode that AddAnimGiftTask starts when no decoded animation is
 * found for a gift key. It holds the same arguments the task had, so on success it makes the same
 * GiftFrame.addGifts call the task makes on a hit. On failure it only logs a debug message, and
 * the gift is not placed.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.internal.Intrinsics;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.audio3.Logger2;

public final class AddAnimGiftCallback implements SVGAParser.ParseCompletion {
    public final GiftFrame frame;
    public final int slot;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final String giftKey;
    public final GiftFrame.GiftPlacement listener;
    public final String message;
    public final Integer count;

    public AddAnimGiftCallback(GiftFrame frame,
                        int slot,
                        float startX,
                        float startY,
                        float endX,
                        float endY,
                        String giftKey,
                        GiftFrame.GiftPlacement listener,
                        String message,
                        Integer count) {
        this.frame = frame;
        this.slot = slot;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.giftKey = giftKey;
        this.listener = listener;
        this.message = message;
        this.count = count;
    }

    @Override
    public void onError() {
        Logger2.logDebug("GiftFrame", "SVGAParser decodeFromInputStream Error.");
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // checkNotNullParameter throws if the parser hands over null, so addGifts is reached only
        // with a decoded entity.
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");
        GiftFrame.addGifts(frame, slot, startX, startY, endX, endY, giftKey, videoItem, listener, message, count);
    }
}
