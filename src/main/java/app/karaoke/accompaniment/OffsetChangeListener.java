/*
 * Receives the WAV sample rate and channel count of a prepared accompaniment.
 */
package app.karaoke.accompaniment;

public interface OffsetChangeListener {
    void onOffsetChanged(int sampleRateInHz, int channels);
}
