package com.welrafen.mp3code;

/**
 * Stands in for the listener of the in-house native MP3 encoder library (not published): the events
 * Mp3Encoder reports, as its implementors take them.
 */
public interface Mp3EncoderObs {
    void onEncodeComplete();

    void onEncodeFailed(int errorCode);

    void onEncodeProgress(int progress);
}
