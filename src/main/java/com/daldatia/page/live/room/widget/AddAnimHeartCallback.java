/*
 * Completion handler for the SVGA decode that AddAnimHeartTask starts on a miss. On success it
 * passes the decoded entity, together with the stored gift key, listener and scale, to
 * GiftFrame.addHeartGifts. On error it only logs, so no heart is shown.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.internal.Intrinsics;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.audio3.Logger2;

public final class AddAnimHeartCallback implements SVGAParser.ParseCompletion {
    public final GiftFrame frame;
    public final String giftKey;
    public final GiftFrame.GiftPlacement listener;
    public final float scale;

    public AddAnimHeartCallback(GiftFrame frame, String giftKey, GiftFrame.GiftPlacement listener, float scale) {
        this.frame = frame;
        this.giftKey = giftKey;
        this.listener = listener;
        this.scale = scale;
    }

    @Override
    public void onError() {
        Logger2.logDebug("GiftFrame", "SVGAParser decodeFromInputStream Error.");
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");
        GiftFrame.addHeartGifts(frame, giftKey, listener, videoItem, scale);
    }
}
