package com.opensource.svgaplayer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for SVGAPlayer's parser (library not served). It renders nothing: decodeFromInputStream
 * reads the stream through and hands the completion an empty entity under the cache key (onError
 * when the stream cannot be read); decodeFromAssets hands it an empty entity under the asset name.
 * Companion.shareParser() gives the shared parser (shareParser() as Kotlin callers write it).
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser mShareParser = new SVGAParser();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return mShareParser;
        }
    }

    public static SVGAParser shareParser() {
        return mShareParser;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity(name));
        }
    }

    public void decodeFromInputStream(InputStream input, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        try {
            byte[] buffer = new byte[8192];
            while (input.read(buffer) > 0) {
                // the stand-in parses no frames
            }
            if (closeInputStream) {
                input.close();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity(cacheKey));
        }
    }
}
