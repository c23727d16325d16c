package app.svga;

import com.opensource.svgaplayer.SVGAImageView;

import app.audio3.Logger2;
import app.player.HttpCacheHolder;
import app.player.VideoDrawable;
import app.player.VideoItem;

/**
 * Shows a loaded SVGA item in the given view. On failure it only logs under the fragment's tag,
 * and nothing is shown.
 */
public final class SvgaLoadCallback implements HttpCacheHolder.LoadCallback {
    public final SVGAImageView view;
    public final SvgaGuideFragment fragment;

    public SvgaLoadCallback(SVGAImageView view, SvgaGuideFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onVideoLoaded(VideoItem videoItem) {
        // The drawable has to be set before b() is called on the view.
        view.setImageDrawable(new VideoDrawable(videoItem));
        view.b();
    }

    @Override
    public void onError() {
        Logger2.d(fragment.TAG, "SVGAParser decodeFromInputStream Error.");
    }
}
