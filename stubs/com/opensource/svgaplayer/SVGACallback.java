package com.opensource.svgaplayer;

/**
 * Stands in for SVGAPlayer's playback listener (library not served), under the names the app's
 * implementors use: a() when playback finishes, c() when it repeats, onStep(frame, percentage).
 */
public interface SVGACallback {
    void a();

    void c();

    void onStep(int frame, double percentage);
}
