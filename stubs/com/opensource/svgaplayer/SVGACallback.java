package com.opensource.svgaplayer;

/**
 * Stands in for SVGAPlayer's playback listener (library not served): onFinished() when playback
 * finishes, onRepeat() when it repeats, onStep(frame, percentage).
 */
public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
