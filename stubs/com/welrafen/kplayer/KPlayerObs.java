package com.welrafen.kplayer;

/**
 * Stands in for the listener of the in-house native player library (not published): the events
 * KPlayer reports, as its implementors take them.
 */
public interface KPlayerObs {
    void onOpened();

    void onPlayError(int what);

    void onPlayFinished();
}
