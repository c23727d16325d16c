/*
 * Receives the result of decoding an SVGA asset for a guide page. On success it wraps the decoded
 * entity in a drawable, sets it on the view and starts playback; on failure it only logs a debug
 * line under the page's TAG.
 */
package app.svga;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.audio3.Logger2;

public final class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    public final SVGAImageView view;
    public final SvgaGuideFragment fragment;

    public SvgaLoadCallback(SVGAImageView view, SvgaGuideFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.setImageDrawable(new SVGADrawable(videoItem));
        view.startAnimation();
    }

    @Override
    public void onError() {
        Logger2.logDebug(fragment.TAG, "SVGAParser decodeFromInputStream Error.");
    }
}
