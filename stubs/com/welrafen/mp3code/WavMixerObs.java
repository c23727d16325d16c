package com.welrafen.mp3code;

/**
 * Stands in for the listener of the in-house native WAV mixer (not published): the events
 * WavMixer reports, as its implementors take them.
 */
public interface WavMixerObs {
    void onMixComplete();

    void onMixFailed(int code);

    void onMixProgress(int progress);
}
