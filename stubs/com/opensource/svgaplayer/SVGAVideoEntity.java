package com.opensource.svgaplayer;

/** Stands in for SVGAPlayer's parsed animation (library not served): a plain holder; this stand-in parses no frames. */
public class SVGAVideoEntity {
    public final String cacheKey;
    /** The video size (shrunk name b); this stand-in parses no frames, so it is 0 by 0. */
    public final io.b_2 b = new io.b_2(0, 0);

    public SVGAVideoEntity(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
