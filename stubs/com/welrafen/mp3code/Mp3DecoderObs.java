package com.welrafen.mp3code;

/**
 * Stands in for the listener of the in-house native MP3 decoder library (not published): the events
 * Mp3Decoder reports, as its implementors take them.
 */
public interface Mp3DecoderObs {
    void onDecodeComplete();

    void onDecodeFailed(int errorCode);

    void onDecodeProgress(int progress);
}
