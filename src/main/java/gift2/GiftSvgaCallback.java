/*
 * Receives the result of parsing a gift's SVGA animation for the preview popup. On success it
 * wraps the parsed video in an SVGADrawable, sets it on the popup's gift_icon view and starts
 * playback. On failure it logs a debug line and falls back to loading the gift's static icon URL
 * through the popup. The success path casts gift_icon to SVGAImageView, so that view must be of
 * that type.
 */
package gift2;

import app.audio3.Logger2;

import com.lorvevo.app.kge.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftSvgaCallback implements SVGAParser.ParseCompletion {
    public final GiftPreviewPopup popup;
    public final GiftInfo giftModel;

    public GiftSvgaCallback(GiftPreviewPopup giftPreviewPopup, GiftInfo giftInfo) {
        this.popup = giftPreviewPopup;
        this.giftModel = giftInfo;
    }

    @Override
    public void onError() {
        Logger2.logDebug("GiftPreview", "SVGAParser decodeFromInputStream Error.");
        this.popup.loadIcon(this.giftModel.getIcon());
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");
        SVGAImageView svgaView = (SVGAImageView) this.popup.getContentView().findViewById(R.id.gift_icon);
        svgaView.setImageDrawable(new SVGADrawable(videoItem));
        svgaView.startAnimation();
    }
}
