package com.opensource.svgaplayer;

/** Stands in for SVGAPlayer's parsed animation (library not served): a plain holder; this stand-in parses no frames. */
public class SVGAVideoEntity {
    public final String cacheKey;

    public SVGAVideoEntity(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
