package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

/** Stands in for SVGAPlayer's parsed animation (library not served): a plain holder; this stand-in parses no frames. */
public class SVGAVideoEntity {
    public final String cacheKey;
    /** The video size; this stand-in parses no frames, so it is 0 by 0. */
    private final SVGARect videoSize = new SVGARect(0, 0, 0, 0);

    public SVGAVideoEntity(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }
}
